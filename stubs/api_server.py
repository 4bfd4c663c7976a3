#!/usr/bin/env python3
"""Stand-in for the app's API server: each list of api_data.json at its key's path in the app's envelope,
the files in media/, else an error envelope."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = self.path.split('?')[0].strip('/')
        with open(os.path.join(HERE, 'api_data.json'), encoding='utf-8') as f:
            lists = json.loads(f.read().replace('{host}', self.headers.get('Host', '')))
        media = os.path.join(HERE, path) if path.startswith('media/') and '..' not in path else ''
        if os.path.isfile(media):
            status, kind, body = 200, 'audio/wav' if media.endswith('.wav') else 'image/png', open(media, 'rb').read()
        elif path in lists:
            status, kind, body = 200, 'application/json', json.dumps({'code': 200, 'msg': 'ok', 'data': lists[path]}).encode()
        else:
            status, kind, body = 404, 'application/json', json.dumps({'code': 404, 'msg': 'not found: ' + path}).encode()
        self.send_response(status)
        self.send_header('Content-Type', kind)
        self.end_headers()
        self.wfile.write(body)


ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 8765), Handler).serve_forever()
