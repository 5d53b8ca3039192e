#!/usr/bin/python3
# Stand-in backend for the app's tests: an in-memory server over seed.json, answering every "app*" call the app makes.
"""Backend stand-in for com.pridara.daasasamsara (python3 standard library only).

Usage: stub_server.py OUT_DIR
  Writes OUT_DIR/{key.pem,cert.pem,truststore.p12} (self-signed, SAN = every backend host name
  and localhost; trust store PKCS12, password "changeit"), serves HTTP on 127.0.0.1:80 and HTTPS
  on 127.0.0.1:443, prints READY and exits when its stdin closes.
Routing is by path only, whichever host. Data comes from seed.json next to this script; users,
OTPs and enquiries live in memory only. "Upcoming" events are those from today on, or from
the date in the environment variable STUB_TODAY (YYYY-MM-DD) when set. Media (/media/<name>.png|.mp3|.mp4) are generated
placeholders, served only for names the data mentions.
"""
import datetime, hashlib, http.server, json, os, re, secrets, ssl, struct, subprocess, sys, threading, zlib
from urllib.parse import parse_qs, urlsplit, unquote

HOSTS = ["admin.example", "admin.songsportal.example", "admin.songbook.example",
         "admin.devotional-app.example", "admin.app-backend.example", "api.example",
         "backend.example", "localhost"]
HERE = os.path.dirname(os.path.abspath(__file__))


def log(msg):
    sys.stderr.write("backend-stub: " + msg + "\n")
    sys.stderr.flush()


# ---------------------------------------------------------------- certificates
def make_certs(out):
    os.makedirs(out, exist_ok=True)
    key, cert, trust = (os.path.join(out, n) for n in ("key.pem", "cert.pem", "truststore.p12"))
    for f in (key, cert, trust):
        if os.path.exists(f):
            os.remove(f)
    san = ",".join("DNS:" + h for h in HOSTS) + ",IP:127.0.0.1"
    subprocess.run(["openssl", "req", "-x509", "-newkey", "rsa:2048", "-nodes", "-days", "30",
                    "-keyout", key, "-out", cert, "-subj", "/CN=backend.example",
                    "-addext", "subjectAltName=" + san],
                   check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    subprocess.run(["keytool", "-importcert", "-noprompt", "-alias", "backend-stub", "-file", cert,
                    "-keystore", trust, "-storetype", "PKCS12", "-storepass", "changeit"],
                   check=True, stdout=subprocess.DEVNULL, stderr=subprocess.DEVNULL)
    return key, cert


# ---------------------------------------------------------------- media placeholders
def png_solid(name, size=32):
    r, g, b = hashlib.md5(name.encode()).digest()[:3]

    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    raw = (b"\x00" + bytes((r, g, b)) * size) * size
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def mp3_silence(frames=38):
    # MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, joint stereo, no CRC: 417-byte frames; zero side
    # info and main data decode as silence (about one second).
    return (b"\xff\xfb\x90\x44" + b"\x00" * 413) * frames


def mp4_placeholder():
    # An "ftyp" box plus a "free" box: recognisably MP4-typed bytes, not a playable movie.
    ftyp = b"isom" + struct.pack(">I", 512) + b"isomiso2mp41"
    free = b"placeholder video for the backend stub"
    return (struct.pack(">I", 8 + len(ftyp)) + b"ftyp" + ftyp
            + struct.pack(">I", 8 + len(free)) + b"free" + free)


MEDIA_TYPES = {".png": "image/png", ".mp3": "audio/mpeg", ".mp4": "video/mp4"}


# ---------------------------------------------------------------- data
class Store:
    def __init__(self, seed):
        self.lock = threading.Lock()
        self.d = seed
        self.places = seed["places"]
        self.subplaces = seed["subplaces"]
        self.mandalis = seed["mandalis"]
        self.dasas = seed["dasas"]
        self.songs = seed["songs"]
        self.events = seed["events"]
        self.videos = seed["videos"]
        self.pravachana = seed["pravachana"]
        self.blogs = seed["blogs"]
        self.ads = seed["advertisements"]
        self.defaults = seed["defaults"]
        self.users = [dict(u, otp="") for u in seed["users"]]
        self.enquiries = []
        self.media = set()
        self._collect_media(seed)

    def _collect_media(self, v):
        if isinstance(v, dict):
            for x in v.values():
                self._collect_media(x)
        elif isinstance(v, list):
            for x in v:
                self._collect_media(x)
        elif isinstance(v, str):
            m = re.match(r"https?://[^/]+/media/([^/?#]+)$", v)
            if m:
                self.media.add(m.group(1))

    # lookups
    @staticmethod
    def find(items, id_):
        return next((x for x in items if x["id"] == id_), None)

    def subplace(self, sid):
        return self.find(self.subplaces, sid)

    def place_of_mandali(self, m):
        sp = self.subplace(m["sublocation"])
        return sp, (self.find(self.places, sp["place"]) if sp else None)

    def dasa_name(self, did):
        d = self.find(self.dasas, did)
        return d["name"] if d else ""

    @staticmethod
    def audio(song):
        return {k: song[k] for k in ("title", "singer", "tumbnail", "song")}

    def user_payload(self, u):
        m = self.find(self.mandalis, u["group"])
        sp, pl = self.place_of_mandali(m) if m else (None, None)
        return {"user": {k: u[k] for k in ("id", "name", "designation", "mobile", "avator", "mode")},
                "group": {"gid": u["group"], "name": m["name"] if m else "",
                          "location": pl["name"] if pl else "", "sublocation": sp["name"] if sp else ""}}

    def user_by(self, key, value):
        return next((u for u in self.users if value and u[key] == value), None)

    @staticmethod
    def new_otp():
        return "%04d" % (1000 + secrets.randbelow(9000))


def page(items, start, end):
    """Item indexes start..end, end inclusive (the app asks 0/10, then 11/21)."""
    try:
        s, e = int(start), int(end)
    except ValueError:
        return None
    if s < 0 or e < s:
        return []
    return items[s:e + 1]


# ---------------------------------------------------------------- routes
S200, S400 = {"status": "200"}, {"status": "400"}


def route(store, method, parts, form):
    """Returns (http_status, json_value) or None for an unknown path."""
    name, args = parts[0], parts[1:]
    f = lambda k: (form.get(k) or [""])[0].strip()
    st = store

    if method == "POST" and not args:
        if name == "applogin":
            u = st.user_by("mobile", f("mobile"))
            if u and u["password"] and u["password"] == f("password"):
                return 200, dict(S200, data=st.user_payload(u))
            return 200, S400
        if name == "appcreateuser":
            nm, mob = f("name"), f("mobile")
            if not nm or not mob or st.user_by("mobile", mob):
                return 200, S400
            d = st.defaults
            uid = str(max([int(u["id"]) for u in st.users] + [0]) + 1)
            u = {"id": uid, "name": nm, "designation": d["designation"], "mobile": mob, "password": "",
                 "avator": d["avator"], "mode": d["mode"], "group": d["group"], "otp": st.new_otp()}
            st.users.append(u)
            return 200, dict(S200, otp=u["otp"], userID=uid)
        if name == "appforgotpassword":
            u = st.user_by("mobile", f("mobile"))
            if not u:
                return 200, S400
            u["otp"] = st.new_otp()
            return 200, dict(S200, otp=u["otp"], userID=u["id"])
        if name == "appresetpassword":
            u, pw = st.user_by("id", f("userID")), f("password")
            if not u or not pw:
                return 200, S400
            u["password"], u["otp"] = pw, ""
            return 200, dict(S200, data=st.user_payload(u))
        if name == "appcheckpassword":
            u = st.user_by("id", f("userID"))
            ok = u and u["password"] and u["password"] == f("password")
            return 200, (S200 if ok else S400)
        if name == "appmandalidetail":
            m = st.find(st.mandalis, f("mandali"))
            if not m:
                return 200, S400
            sp, pl = st.place_of_mandali(m)
            return 200, dict(S200,
                mandali=[{"name": m["name"], "mobile": m["mobile"], "location": pl["name"] if pl else "",
                          "sublocation": sp["name"] if sp else "", "startYear": m["startYear"], "about": m["about"]}],
                member=m["member"], sabe=m["sabe"], sadane=m["sadane"],
                events=[{k: e[k] for k in ("title", "date", "location", "time")}
                        for e in sorted(st.events, key=lambda e: (e["date"], e["time"])) if e["mandali"] == m["id"]],
                video=m["video"],
                audio=[st.audio(s) for sid in m["audio"] for s in [st.find(st.songs, sid)] if s])
        if name == "apphome":
            u = st.user_by("id", f("userID"))
            if not u:
                return 200, S400
            um = st.find(st.mandalis, u["group"])
            _, upl = st.place_of_mandali(um) if um else (None, None)
            pid = upl["id"] if upl else None
            mand = [{"id": m["id"], "name": m["name"]} for m in st.mandalis
                    if (st.place_of_mandali(m)[1] or {}).get("id") == pid]
            today = os.environ.get("STUB_TODAY") or datetime.date.today().isoformat()
            ev = [{k: e[k] for k in ("id", "title", "date", "location", "time")}
                  for e in sorted(st.events, key=lambda e: (e["date"], e["time"])) if e["date"] >= today]
            subs = [s for s in st.subplaces if s["place"] == pid]
            if len(subs) < 4:
                subs = st.subplaces
            return 200, dict(S200, mandali=mand, events=ev,
                             place=[{"id": s["id"], "location": s["name"]} for s in subs[:4]])
        if name == "appcontact":
            nm, mob, msg = f("name"), f("mobile"), f("message")
            if not nm or not mob or not msg:
                return 200, S400
            st.enquiries.append({"name": nm, "id": f("id"), "mobile": mob, "email": f("email"), "message": msg,
                                 "at": datetime.datetime.now().isoformat(timespec="seconds")})
            log("enquiry #%d kept from %s" % (len(st.enquiries), mob))
            return 200, S200
        return None

    if method != "GET":
        return None
    blog = lambda b: {k: b[k] for k in ("title", "description", "avator", "mandali")}
    newest = sorted(st.blogs, key=lambda b: b["date"], reverse=True)
    if name == "appgetlocation":
        if not args:
            return 200, [{"id": p["id"], "name": p["name"]} for p in st.places]
        if len(args) == 1:
            return 200, [{"id": s["id"], "name": s["name"]} for s in st.subplaces if s["place"] == args[0]]
    elif name == "appgetmandalibysublocation" and len(args) == 1:
        return 200, [{"id": m["id"], "name": m["name"]} for m in st.mandalis if m["sublocation"] == args[0]]
    elif name == "appgetmandali" and not args:
        return 200, [{"id": m["id"], "name": m["name"]} for m in st.mandalis]
    elif name == "appdasa" and len(args) == 2:
        p = page(st.dasas, *args)
        if p is not None:
            return 200, [{k: d[k] for k in ("id", "name", "avator")} for d in p]
    elif name == "appdasainfo" and len(args) == 1:
        d = st.find(st.dasas, args[0])
        if d:
            return 200, {"dasa": {k: d[k] for k in ("name", "about", "avator")}, "sahitya": d["sahitya"],
                         "audio": [st.audio(s) for s in st.songs if s["dasa"] == d["id"]]}
        return None  # unknown dasa -> 404 (an empty "avator" would make the app's image loader throw)
    elif name == "appblog" and args == ["home"]:
        return 200, dict(S200, data=[blog(b) for b in newest[:3]],
                         advertisement=[{"image": a["image"], "url": a["url"]} for a in st.ads])
    elif name == "appblogs" and len(args) == 3 and args[0] == "all":
        p = page(newest, args[1], args[2])
        if p is not None:
            return 200, dict(S200, data=[blog(b) for b in p])
    elif name == "appadvertisement" and not args:
        return 200, {"images": [{"image": a["image"], "link": a["url"]} for a in st.ads]}
    elif name == "appvideos" and len(args) == 2:
        p = page(st.videos, *args)
        if p is not None:
            return 200, [{k: v[k] for k in ("id", "title", "mandali", "description", "avator")} for v in p]
    elif name == "apppravachana" and not args:
        return 200, [{k: v[k] for k in ("id", "title", "description", "avator")} for v in st.pravachana]
    elif name == "appgetevents" and not args:
        return 200, [{k: e[k] for k in ("id", "title", "date", "location", "time")}
                     for e in sorted(st.events, key=lambda e: (e["date"], e["time"]))]
    elif name == "appgetevent" and len(args) == 1:
        e = st.find(st.events, args[0])
        if not e:
            return 200, S400
        return 200, dict(S200, event={k: e[k] for k in ("id", "title", "date", "time", "location", "description")})
    elif name == "appsongs" and len(args) == 2:
        p = page(st.songs, *args)
        if p is not None:
            return 200, [{"title": s["title"], "dasa": st.dasa_name(s["dasa"]), "singer": s["singer"],
                          "tumbnail": s["tumbnail"], "song": s["song"]} for s in p]
    return None


# ---------------------------------------------------------------- HTTP
class BackendHandler(http.server.BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    store = None

    def _send(self, code, body, ctype, head=False, extra=()):
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in extra:
            self.send_header(k, v)
        self.end_headers()
        if not head:
            self.wfile.write(body)

    def _json(self, code, value):
        self._send(code, json.dumps(value, ensure_ascii=False).encode("utf-8"),
                   "application/json; charset=utf-8")

    def _not_found(self, head=False):
        self._send(404, b'{"status":"404"}', "application/json; charset=utf-8", head)

    def _media(self, name, head):
        ext = os.path.splitext(name)[1].lower()
        if name not in self.store.media or ext not in MEDIA_TYPES:
            return self._not_found(head)
        body = png_solid(name) if ext == ".png" else mp3_silence() if ext == ".mp3" else mp4_placeholder()
        rng = re.match(r"bytes=(\d*)-(\d*)$", self.headers.get("Range") or "")
        if rng and (rng.group(1) or rng.group(2)):
            n = len(body)
            if rng.group(1):
                s = int(rng.group(1))
                e = min(int(rng.group(2)), n - 1) if rng.group(2) else n - 1
            else:
                s, e = max(0, n - int(rng.group(2))), n - 1
            if s >= n or s > e:
                return self._send(416, b"", MEDIA_TYPES[ext], head, [("Content-Range", "bytes */%d" % n)])
            return self._send(206, body[s:e + 1], MEDIA_TYPES[ext], head,
                              [("Content-Range", "bytes %d-%d/%d" % (s, e, n)), ("Accept-Ranges", "bytes")])
        self._send(200, body, MEDIA_TYPES[ext], head, [("Accept-Ranges", "bytes")])

    def _handle(self, method, head=False):
        path = unquote(urlsplit(self.path).path)
        parts = [p for p in path.split("/")]
        parts = parts[1:] if parts and parts[0] == "" else parts
        if len(parts) > 1 and parts[-1] == "" and parts[0] != "appgetlocation":
            parts = parts[:-1]          # tolerate a trailing slash ("appgetlocation/" = empty id)
        if method in ("GET", "HEAD") and len(parts) == 2 and parts[0] == "media":
            return self._media(parts[1], head)
        form = {}
        if method == "POST":
            n = int(self.headers.get("Content-Length") or 0)
            raw = self.rfile.read(n).decode("utf-8", "replace") if n > 0 else ""
            form = parse_qs(raw, keep_blank_values=True)
        with self.store.lock:
            res = route(self.store, "GET" if method == "HEAD" else method, parts, form) if parts and parts[0] else None
        if res is None:
            return self._not_found(head)
        code, value = res
        body = json.dumps(value, ensure_ascii=False).encode("utf-8")
        self._send(code, body, "application/json; charset=utf-8", head)

    def do_GET(self):
        self._handle("GET")

    def do_HEAD(self):
        self._handle("HEAD", head=True)

    def do_POST(self):
        self._handle("POST")

    def log_message(self, fmt, *args):
        scheme = "https" if isinstance(self.connection, ssl.SSLSocket) else "http"
        log("%s %s %s" % (scheme, self.headers.get("Host", "-") if hasattr(self, "headers") else "-", fmt % args))


def main():
    if len(sys.argv) != 2:
        sys.exit("usage: stub_server.py OUT_DIR")
    key, cert = make_certs(sys.argv[1])
    with open(os.path.join(HERE, "seed.json"), encoding="utf-8") as fh:
        BackendHandler.store = Store(json.load(fh))
    http_srv = http.server.ThreadingHTTPServer(("127.0.0.1", 80), BackendHandler)
    https_srv = http.server.ThreadingHTTPServer(("127.0.0.1", 443), BackendHandler)
    ctx = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    ctx.load_cert_chain(cert, key)
    # Handshake lazily, in the request thread, so a stalled client cannot block accept().
    https_srv.socket = ctx.wrap_socket(https_srv.socket, server_side=True, do_handshake_on_connect=False)
    for srv in (http_srv, https_srv):
        srv.daemon_threads = True
        threading.Thread(target=srv.serve_forever, daemon=True).start()
    print("READY", flush=True)
    sys.stdin.read()  # block until whoever started us closes our stdin (or dies)
    log("stdin closed, exiting")


if __name__ == "__main__":
    main()
