"""
Stand-in for a ClickHouse server: ClickHouse's HTTP interface in front of the chdb engine.

Debian's clickhouse-server (18.16) has no Map and no IPv4 column types (Map came with ClickHouse 21.1),
and no newer ClickHouse server is served to these machines; the engine is, as PyPI's chdb. This process
answers the HTTP interface the way ru.yandex.clickhouse.ClickHouseDriver uses it, so that the data source
ck-test-type (type_test) works. Every statement goes to one persistent chdb session: the answers are chdb's.

    python3 stubs/chdb_http_server.py [port] [data folder]     (defaults: 8124, /tmp/chdb-data)
"""
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

from chdb import session

PORT = int(sys.argv[1]) if len(sys.argv) > 1 else 8124
DATA = sys.argv[2] if len(sys.argv) > 2 else "/tmp/chdb-data"

chdb = session.Session(DATA)


class Handler(BaseHTTPRequestHandler):

    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length") or 0)))

    def answer(self, body):
        url = urlparse(self.path)
        if url.path == "/ping":
            return self.send(200, b"Ok.\n")
        params = parse_qs(url.query)
        # Like ClickHouse: the query parameter, a line feed, then the POST body
        sql = "\n".join(part for part in (params.get("query", [""])[0], body.decode("utf-8")) if part)
        try:
            if "database" in params:
                chdb.query("USE `%s`" % params["database"][0].replace("`", "``"))
            # Without a FORMAT clause ClickHouse answers TabSeparated
            self.send(200, chdb.query(sql, "TabSeparated").bytes())
        except Exception as e:
            self.send(500, str(e).encode("utf-8"))

    def send(self, code, data):
        self.send_response(code)
        self.send_header("Content-Type", "text/tab-separated-values; charset=UTF-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    print("chdb stand-in for ClickHouse on 127.0.0.1:%d, data in %s" % (PORT, DATA), flush=True)
    HTTPServer(("127.0.0.1", PORT), Handler).serve_forever()
