#!/usr/bin/env python3
"""Stand-in promo server written for this project (standard library only).

POST /ads and /plus_one (form field package_name) return ads.json / plus_one.json,
read from beside this script on each request. GET /img/<name>.png returns a generated
solid-colour PNG (96x96 icons, 320x160 when the name starts with "banner").
Usage: python3 server.py [--port 8765]   (binds 127.0.0.1 only)
"""
import argparse
import hashlib
import os
import struct
import sys
import zlib
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
ROUTES = {"/ads": "ads.json", "/plus_one": "plus_one.json"}


def png(width, height, rgb):
    """Minimal PNG encoder: one solid RGB colour, 8-bit truecolour, no filtering."""
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    row = b"\x00" + bytes(rgb) * width
    ihdr = struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", ihdr)
            + chunk(b"IDAT", zlib.compress(row * height, 9)) + chunk(b"IEND", b""))


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, ctype="application/json"):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        form = parse_qs(self.rfile.read(length).decode("utf-8", "replace"))
        name = ROUTES.get(self.path.split("?")[0])
        if name is None:
            return self.send(404, b'{"error": "not found"}')
        if not form.get("package_name", [""])[0]:
            return self.send(400, b'{"error": "package_name required"}')
        with open(os.path.join(HERE, name), "rb") as f:
            self.send(200, f.read())

    def do_GET(self):
        path = self.path.split("?")[0]
        base = os.path.basename(path)
        if not (path.startswith("/img/") and base.endswith(".png") and len(base) > 4):
            return self.send(404, b'{"error": "not found"}')
        rgb = hashlib.md5(base.encode()).digest()[:3]
        size = (320, 160) if base.startswith("banner") else (96, 96)
        self.send(200, png(size[0], size[1], rgb), "image/png")

    def log_message(self, fmt, *args):
        sys.stdout.write("%s %s\n" % (self.address_string(), fmt % args))
        sys.stdout.flush()


def main():
    parser = argparse.ArgumentParser(description="Promo server stand-in")
    parser.add_argument("--port", type=int, default=8765)
    port = parser.parse_args().port
    server = HTTPServer(("127.0.0.1", port), Handler)
    print("promo server on http://127.0.0.1:%d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
