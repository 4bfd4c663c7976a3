#!/bin/bash
# Unpacks the AARs that Maven copied to target/aar into target/classes and builds R with Debian's aapt.
set -e
cd target
mkdir -p gen classes/com/android/tools
for a in aar/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; unzip -q "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
  if [ -d "$d/res" ]; then
    # aapt v1 reads neither <id name=…/> nor a re-declared android: attribute with a format
    find "$d/res" -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/; s/<attr format="[a-z]*" name="(android:translation[XYZ])"/<attr name="\1"/' {} +
    res+=(-S "$d/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -I /usr/share/android-framework-res/framework-res.apk -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J gen -F res.ap_
echo "android_resource_apk=$PWD/res.ap_" > classes/com/android/tools/test_config.properties
