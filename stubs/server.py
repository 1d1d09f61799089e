#!/usr/bin/env python3
# Stand-in for the app's AI server (the real one can't be had here), written from
# network/ApiClient.kt alone. Python 3 standard library plus Debian's tesseract CLI for OCR.
# No language model: every answer is computed from the request. Run:
#     python3 stubs/server.py PORT        (listens on 127.0.0.1:PORT; any path prefix, e.g. /cyriro/api/...)
import ast
import email.parser
import email.policy
import json
import os
import re
import subprocess
import sys
import tempfile
import threading
import time
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
# chi_sim+eng reads Chinese headers and printed ASCII arithmetic; psm 6 (one uniform block) keeps each
# printed line as one TSV line.
TESSERACT_OPTS = ["-l", "chi_sim+eng", "--psm", "6"]
MAX_BODY = 25 * 1024 * 1024

TIERS = ["pro", "plus", "best"]
ENGINES = ["api", "mock", "local"]
config = {"engine": "api", "tier": "pro"}
lock = threading.Lock()
last_id = 0


class ApiError(Exception):
    def __init__(self, status, code, message):
        super().__init__(message)
        self.status, self.code, self.message = status, code, message


def load_teachers():
    with open(os.path.join(HERE, "teachers.json"), encoding="utf-8") as f:
        return json.load(f)["teachers"]


# ---- OCR ----

def is_cjk(ch):
    return "\u2e80" <= ch <= "\u9fff" or "\u3000" <= ch <= "\u303f" or "\uff00" <= ch <= "\uffef"


def join_words(words):
    """Joins [(text, box)] of one line: CJK neighbours without a space unless far apart."""
    out, prev = "", None
    for text, box in words:
        if prev is not None:
            near = box[0] - prev[2] < 0.5 * (box[3] - box[1])
            if not (near and is_cjk(out[-1]) and is_cjk(text[0])):
                out += " "
        out += text
        prev = box
    return out


def ocr(image):
    """Runs tesseract on the image bytes; returns (page_w, page_h, lines), each line
    {"text", "box": (l, t, r, b) in pixels, "words": [(text, (l, t, r, b))]}."""
    with tempfile.NamedTemporaryFile(suffix=".jpg") as f:
        f.write(image)
        f.flush()
        try:
            res = subprocess.run(["tesseract", f.name, "stdout", *TESSERACT_OPTS, "tsv"],
                                 capture_output=True, timeout=60)
        except FileNotFoundError:
            raise ApiError(500, "OCR_UNAVAILABLE", "tesseract is not installed")
        except subprocess.TimeoutExpired:
            raise ApiError(500, "OCR_TIMEOUT", "tesseract took too long")
    if res.returncode != 0:
        raise ApiError(400, "BAD_IMAGE", "the image could not be read")
    page_w = page_h = 0
    lines = {}
    for row in res.stdout.decode("utf-8", "replace").splitlines()[1:]:
        cols = row.split("\t")
        if len(cols) < 12:
            continue
        level, block, par, line = (int(c) for c in (cols[0], cols[2], cols[3], cols[4]))
        left, top, width, height = (int(c) for c in cols[6:10])
        if level == 1:
            page_w, page_h = width, height
        elif level == 5 and cols[11].strip():
            lines.setdefault((block, par, line), []).append((cols[11].strip(), (left, top, left + width, top + height)))
    result = []
    for words in lines.values():
        boxes = [b for _, b in words]
        result.append({
            "text": join_words(words),
            "box": (min(b[0] for b in boxes), min(b[1] for b in boxes), max(b[2] for b in boxes), max(b[3] for b in boxes)),
            "words": words,
        })
    return page_w or 1, page_h or 1, result


HEADER = {"student_name": re.compile(r"(?:姓名|名字)\s*[:：]?\s*([^\s:：]+)"),
          "subject": re.compile(r"(?:科目|学科)\s*[:：]?\s*([^\s:：]+)")}


def header_fields(lines):
    found = {}
    for line in lines:
        for key, rx in HEADER.items():
            m = rx.search(line["text"])
            if m and key not in found:
                found[key] = m.group(1)
    return found


# ---- Arithmetic ----

SYMBOLS = str.maketrans("０１２３４５６７８９＋－—–−×＊÷／＝（）．", "0123456789+----**//=().")
NUM = r"\(?\s*\d+(?:\.\d+)?\s*\)?"
ARITH = re.compile(r"(%s(?:\s*[-+*/]\s*%s)+)\s*(=\s*(-?\d+(?:\.\d+)?)?)?" % (NUM, NUM))


def evaluate(expr):
    def walk(node):
        if isinstance(node, ast.Expression):
            return walk(node.body)
        if isinstance(node, ast.Constant) and type(node.value) in (int, float):
            return node.value
        if isinstance(node, ast.UnaryOp) and isinstance(node.op, (ast.UAdd, ast.USub)):
            v = walk(node.operand)
            return -v if isinstance(node.op, ast.USub) else v
        if isinstance(node, ast.BinOp) and isinstance(node.op, (ast.Add, ast.Sub, ast.Mult, ast.Div)):
            a, b = walk(node.left), walk(node.right)
            if isinstance(node.op, ast.Add):
                return a + b
            if isinstance(node.op, ast.Sub):
                return a - b
            if isinstance(node.op, ast.Mult):
                return a * b
            return a / b
        raise ValueError("unsupported")
    return walk(ast.parse(expr, mode="eval"))


def fmt(v):
    return str(int(round(v))) if abs(v - round(v)) < 1e-9 else ("%.4f" % v).rstrip("0").rstrip(".")


def find_arith(text):
    """Arithmetic expressions in text, each {expr, value, has_eq, answer}."""
    text = re.sub(r"(?<=[\d)])\s*[xX]\s*(?=[\d(])", "*", text.translate(SYMBOLS))
    found = []
    for m in ARITH.finditer(text):
        expr = re.sub(r"\s+", "", m.group(1))
        try:
            value = evaluate(expr)
        except (SyntaxError, ValueError, ZeroDivisionError):
            continue
        found.append({"expr": expr, "value": value, "has_eq": m.group(2) is not None, "answer": m.group(3)})
    return found


def knowledge_point(expr):
    addsub, muldiv = bool(re.search(r"(?<=[\d)])[-+]", expr)), bool(re.search(r"[*/]", expr))
    if addsub and muldiv:
        return "四则混合运算"
    if muldiv:
        return "乘除法"
    return "小数加减法" if "." in expr else "整数加减法"


def shown(expr):
    return expr.replace("*", "×").replace("/", "÷")


def grade(question):
    """One question: every equation in it is checked; it is right only when all are."""
    item = {"question": question, "studentAnswer": "", "correctAnswer": "-", "isCorrect": False,
            "knowledgePoint": "", "comment": "无法自动批改：没有识别到可计算的等式，请老师人工批改。"}
    if not question.strip():
        item["comment"] = "框内没有识别到文字，无法自动批改。"
    eqs = [a for a in find_arith(question) if a["has_eq"]]
    if not eqs:
        return item
    notes = []
    for a in eqs:
        right = fmt(a["value"])
        if a["answer"] is None:
            notes.append("未作答：%s 的结果是 %s。" % (shown(a["expr"]), right))
        elif abs(float(a["answer"]) - a["value"]) < 1e-6:
            notes.append("正确：%s = %s。" % (shown(a["expr"]), right))
        else:
            notes.append("错误：%s 应等于 %s，作答为 %s，请重新计算。" % (shown(a["expr"]), right, a["answer"]))
    item.update(studentAnswer="; ".join(a["answer"] or "" for a in eqs),
                correctAnswer="; ".join(fmt(a["value"]) for a in eqs),
                isCorrect=all(n.startswith("正确") for n in notes),
                knowledgePoint="、".join(dict.fromkeys(knowledge_point(a["expr"]) for a in eqs)),
                comment=" ".join(notes))
    return item


# ---- Handlers ----

def parse_boxes(raw):
    try:
        boxes = json.loads(raw) if raw.strip() else []
        out = []
        for b in boxes:
            l, t, r, bt = (float(b[k]) for k in ("left", "top", "right", "bottom"))
            out.append((min(l, r), min(t, bt), max(l, r), max(t, bt)))
        return out
    except (ValueError, TypeError, KeyError, AttributeError):
        raise ApiError(400, "BAD_BOXES", "boxes must be a JSON list of {left, top, right, bottom}")


def detect(form):
    w, h, lines = ocr(require_image(form))
    boxes = []
    for line in lines:
        l, t, r, b = line["box"]
        pad = (b - t) * 0.25
        boxes.append({"left": round(max(0.0, (l - pad) / w), 4), "top": round(max(0.0, (t - pad) / h), 4),
                      "right": round(min(1.0, (r + pad) / w), 4), "bottom": round(min(1.0, (b + pad) / h), 4)})
    return {"boxes": boxes}


def recognize(form):
    _, _, lines = ocr(require_image(form))
    found = header_fields(lines)
    return {"student_name": found.get("student_name", ""), "subject": found.get("subject", ""),
            "text": "\n".join(line["text"] for line in lines)}


def assignments(form):
    global last_id
    image = require_image(form)
    boxes = parse_boxes(form.get("boxes", ""))
    w, h, lines = ocr(image)
    if boxes:
        questions = []
        for bl, bt, br, bb in boxes:
            parts = []
            for line in lines:
                words = [(t, (l, tp, r, b)) for t, (l, tp, r, b) in line["words"]
                         if bl <= (l + r) / 2 / w <= br and bt <= (tp + b) / 2 / h <= bb]
                if words:
                    parts.append(join_words(words))
            questions.append(" ".join(parts))
    else:
        questions = [line["text"] for line in lines
                     if not any(rx.search(line["text"]) for rx in HEADER.values())]
    items = [grade(q) for q in questions]
    correct = sum(1 for i in items if i["isCorrect"])
    found = header_fields(lines)
    with lock:
        last_id = max(int(time.time() * 1000), last_id + 1)
        new_id = last_id
    return {"id": new_id,
            "studentName": form.get("studentName", "").strip() or found.get("student_name", ""),
            "subject": form.get("subject", "").strip() or found.get("subject", ""),
            "correctRate": round(correct / len(items), 4) if items else 0.0,
            "totalCount": len(items), "correctCount": correct, "items": items,
            "createdAt": time.strftime("%Y-%m-%d %H:%M")}


def config_json(base_url):
    with lock:
        engine, tier = config["engine"], config["tier"]
    return {"engine": engine, "tier": tier, "model": "stub-" + tier, "base_url": base_url,
            "api_key": "", "api_key_set": False, "tiers": TIERS, "engines": ENGINES}


def update_config(body, base_url):
    with lock:
        engine, tier = body.get("engine", config["engine"]), body.get("tier", config["tier"])
    if engine not in ENGINES:
        raise ApiError(400, "BAD_ENGINE", "engine must be one of " + ", ".join(ENGINES))
    if tier not in TIERS:
        raise ApiError(400, "BAD_TIER", "tier must be one of " + ", ".join(TIERS))
    with lock:
        config.update(engine=engine, tier=tier)
    return config_json(base_url)


def clip(text, n):
    text = " ".join(str(text).split())
    return text if len(text) <= n else text[:n] + "…"


def arith_line(label, text):
    found = find_arith(text)
    if not found:
        return None
    a = found[0]
    right = fmt(a["value"])
    if a["answer"] is None:
        return "%s：%s = %s" % (label, shown(a["expr"]), right)
    ok = abs(float(a["answer"]) - a["value"]) < 1e-6
    return "%s：%s = %s，写的 %s %s" % (label, shown(a["expr"]), right, a["answer"],
                                          "是对的" if ok else "不对，再算一遍")


def chat(body):
    messages = body.get("messages")
    if not isinstance(messages, list):
        raise ApiError(400, "BAD_REQUEST", "messages must be a list")
    teachers = load_teachers()
    teacher = next((t for t in teachers if t["id"] == body.get("teacherId")), teachers[0])
    users = [m.get("content", "") for m in messages if isinstance(m, dict) and m.get("role") == "user"]
    question = str(users[-1]).strip() if users else ""
    points = ["你的问题：「%s」" % clip(question, 80) if question else "这一轮没有收到文字问题。"]
    calc = arith_line("计算", question)
    if calc:
        points.append(calc)
    for att in body.get("attachments") or []:
        if not isinstance(att, dict):
            continue
        name = att.get("file_name") or att.get("type") or "附件"
        ocr_text = str(att.get("ocr_text") or "").strip()
        if ocr_text:
            points.append("附件 %s 的文字：「%s」" % (name, clip(ocr_text, 80)))
            calc = arith_line("附件里的算式", ocr_text)
            if calc:
                points.append(calc)
        else:
            points.append("附件 %s（%s）没有识别出文字" % (name, att.get("mime") or "未知类型"))
    if str(body.get("system") or "").strip():
        points.append("按设定作答：「%s」" % clip(body["system"], 60))
    points.append("模型 %s · 思考深度 %s · 第 %d 轮提问" % (body.get("model") or "-", body.get("thinking_depth") or "-", len(users)))
    head = "**%s（%s · %s）**：%s" % (teacher["name"], teacher["alias"], teacher["subject"], teacher["tagline"])
    reply = head + "\n\n" + "\n".join("%d. %s" % (i + 1, p) for i, p in enumerate(points))
    return {"reply": reply, "teacher_name": teacher["name"]}


def require_image(form):
    image = form.get("image")
    if not isinstance(image, bytes) or not image:
        raise ApiError(400, "MISSING_IMAGE", "multipart field 'image' is required")
    return image


def parse_multipart(content_type, body):
    if not content_type.startswith("multipart/form-data"):
        raise ApiError(400, "BAD_REQUEST", "expected multipart/form-data")
    head = ("Content-Type: %s\r\nMIME-Version: 1.0\r\n\r\n" % content_type).encode("latin-1")
    msg = email.parser.BytesParser(policy=email.policy.HTTP).parsebytes(head + body)
    if not msg.is_multipart():
        raise ApiError(400, "BAD_REQUEST", "malformed multipart body")
    form = {}
    for part in msg.iter_parts():
        name = part.get_param("name", header="content-disposition")
        data = part.get_payload(decode=True) or b""
        form[name] = data if part.get_filename() is not None else data.decode("utf-8", "replace")
    return form


ROUTES = {  # path ending -> {method: (body kind, handler)}
    "/api/chat/teachers": {"GET": (None, lambda h: {"teachers": load_teachers()})},
    "/api/chat": {"POST": ("json", lambda h: chat(h.body))},
    "/api/config": {"GET": (None, lambda h: config_json(h.base_url())),
                    "POST": ("json", lambda h: update_config(h.body, h.base_url()))},
    "/api/detect": {"POST": ("form", lambda h: detect(h.body))},
    "/api/recognize": {"POST": ("form", lambda h: recognize(h.body))},
    "/api/assignments": {"POST": ("form", lambda h: assignments(h.body))},
}


class Handler(BaseHTTPRequestHandler):
    def base_url(self):
        return "http://%s:%d/" % self.server.server_address[:2]

    def send_json(self, status, obj):
        data = json.dumps(obj, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        try:
            path = self.path.split("?", 1)[0].rstrip("/")
            route = next((r for end, r in ROUTES.items() if path.endswith(end)), None)
            if route is None:
                raise ApiError(404, "NOT_FOUND", "no such path: " + path)
            if self.command not in route:
                raise ApiError(405, "METHOD_NOT_ALLOWED", self.command + " is not allowed here")
            kind, handler = route[self.command]
            length = int(self.headers.get("Content-Length") or 0)
            if length > MAX_BODY:
                raise ApiError(413, "TOO_LARGE", "request body too large")
            raw = self.rfile.read(length) if length > 0 else b""
            if kind == "json":
                try:
                    self.body = json.loads(raw.decode("utf-8"))
                except ValueError:
                    raise ApiError(400, "BAD_JSON", "request body is not valid JSON")
                if not isinstance(self.body, dict):
                    raise ApiError(400, "BAD_JSON", "request body must be a JSON object")
            elif kind == "form":
                self.body = parse_multipart(self.headers.get("Content-Type", ""), raw)
            self.send_json(200, handler(self))
        except ApiError as e:
            self.send_json(e.status, {"code": e.code, "message": e.message})
        except Exception as e:  # keep serving; report the failure as JSON
            self.log_error("error: %r", e)
            self.send_json(500, {"code": "INTERNAL", "message": str(e)})

    do_GET = do_POST = handle_any

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))


def main():
    if len(sys.argv) != 2 or not sys.argv[1].isdigit():
        sys.exit("usage: python3 stubs/server.py PORT")
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    server.daemon_threads = True
    print("stand-in AI server on http://127.0.0.1:%d/" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
