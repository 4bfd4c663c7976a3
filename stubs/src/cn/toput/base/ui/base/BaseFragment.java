// Stand-in for the toput base library's BaseFragment, which no registry here serves: a Fragment
// that carries its tab title.
package cn.toput.base.ui.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
