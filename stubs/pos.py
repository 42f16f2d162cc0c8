#!/usr/bin/env python3
"""Point-of-sale (POS) stand-in for the kitchen monitor: a small client of the app's TCP protocol.

Not the real POS. It connects to HOST PORT, and each line typed on standard input is one request:
    SERVICE [BODY-JSON]        e.g.  PING   or   INFO {"clientId": "pos-1"}
which it sends framed as the app expects (4-byte little-endian length + UTF-8 JSON), with a new id.
It prints every frame it sends (->) and receives (<-). It answers each request the app sends it
(PREPARED: items delivered) with a success response that echoes its id and service and carries the
order as the POS now knows it, the delivered quantities added to preparedQuantity, each diff once (by its
id: a diff the app sends again is not added again); an order it never sent is answered with a failure.
Dates in bodies are seconds since the epoch.

Usage: python3 stubs/pos.py HOST PORT
"""
import json
import socket
import struct
import sys
import threading

orders = {}
counted = set()  # ids of the diffs whose quantity is already added
output_lock = threading.Lock()  # one writer at a time, on the socket and on standard output


def send(sock, message):
    data = json.dumps(message).encode("utf-8")
    with output_lock:
        sock.sendall(struct.pack("<i", len(data)) + data)
        print("-> " + json.dumps(message), flush=True)


def read_exactly(sock, size):
    data = b""
    while len(data) < size:
        chunk = sock.recv(size - len(data))
        if not chunk:
            raise EOFError
        data += chunk
    return data


def prepared(body):
    diffs = body.get("orderItemDiffList") or []
    order = orders.get(diffs[0]["idOrder"]) if diffs else None
    if order is None:
        return None
    for diff in diffs:
        if diff["id"] in counted:
            continue
        counted.add(diff["id"])
        for item in order.get("orderItems") or []:
            if item["id"] == diff["idOrderItem"]:
                item["preparedQuantity"] = item.get("preparedQuantity", 0) + int(float(diff["diffQuantity"]))
    return {"order": order}


def receive(sock):
    try:
        while True:
            size = struct.unpack("<i", read_exactly(sock, 4))[0]
            message = json.loads(read_exactly(sock, size).decode("utf-8"))
            with output_lock:
                print("<- " + json.dumps(message), flush=True)
            if message.get("type") == "REQUEST":
                body = prepared(message.get("body") or {})
                reply = {"id": message["id"], "type": "RESPONSE", "service": message["service"], "success": body is not None}
                if body is not None:
                    reply["body"] = body
                send(sock, reply)
    except (EOFError, OSError):
        with output_lock:
            print("connection closed", flush=True)


def main():
    host, port = sys.argv[1], int(sys.argv[2])
    sock = socket.create_connection((host, port))
    receiver = threading.Thread(target=receive, args=(sock,), daemon=True)
    receiver.start()
    next_id = 1
    for line in sys.stdin:
        line = line.strip()
        if not line:
            continue
        service, _, body = line.partition(" ")
        message = {"id": next_id, "type": "REQUEST", "service": service}
        if body:
            message["body"] = json.loads(body)
            if service == "ORDER":
                orders[message["body"]["order"]["id"]] = message["body"]["order"]
        next_id += 1
        send(sock, message)
    # Input ended: keep answering the app until it closes the connection (or Ctrl-C).
    receiver.join()


if __name__ == "__main__":
    main()
