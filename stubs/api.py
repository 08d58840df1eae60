#!/usr/bin/env python3
"""Stand-in for the app's news server, which can't be had: serves data.json. Port: argv[1], default 8642."""
import json, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), "data.json")))
ARTICLES = {a["ID"]: a for a in DATA["articles"]}
VIEWED, SAVED = {}, {}  # user -> ids of the articles viewed, saved


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        action, _, arg = url.path.strip("/").partition("/")
        viewed, saved = VIEWED.setdefault(q.get("user"), set()), SAVED.setdefault(q.get("user"), set())
        body, kind = "{}", "application/json"
        if action == "groups":
            body = json.dumps(DATA["groups"])
        elif action == "articles":
            found = [a for a in DATA["articles"] if q.get("search", "").lower() in a["TITRE"].lower()
                     and q.get("flux", str(a["FLUX"])) == str(a["FLUX"])
                     and (q.get("saved") != "1" or a["ID"] in saved)
                     and (q.get("filter") != "UNREAD" or a["ID"] not in viewed)]
            found.sort(key=lambda a: a["DATE"] if q.get("sort") == "1" else a["VIEWS"], reverse=True)
            link = "http://%s/go/" % self.headers["Host"]
            body = json.dumps([dict(a, SAVED=a["ID"] in saved, LIEN=link + str(a["ID"])) for a in found])
        elif action in ("view", "save", "unsave") and int(q["id"]) in ARTICLES:
            id = int(q["id"])
            if action == "view":
                viewed.add(id)
                ARTICLES[id]["VIEWS"] += 1
            elif action == "save":
                saved.add(id)
            else:
                saved.discard(id)
        elif action == "go" and arg.isdigit():
            self.send_response(302)
            self.send_header("Location", "/page/" + arg)
            self.end_headers()
            return
        elif action == "page" and arg.isdigit() and int(arg) in ARTICLES:
            body, kind = "<html><h1>%s</h1></html>" % ARTICLES[int(arg)]["TITRE"], "text/html"
        else:
            return self.send_error(404)
        data = body.encode()
        self.send_response(200)
        self.send_header("Content-Type", kind + "; charset=utf-8")
        self.end_headers()
        self.wfile.write(data)


ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 8642), Handler).serve_forever()
