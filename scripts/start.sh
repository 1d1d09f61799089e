#!/usr/bin/env bash
# The start: the stand-in AI server (stubs/server.py) on 127.0.0.1:PORT, then the app under
# Robolectric as Android starts it, reaching the server through its own endpoint setting.
# Prints the path of the PNG of what the screen shows; stops the server when it ends.
set -euo pipefail
cd "$(dirname "$0")/.."
port=${1:-8765}
setsid python3 stubs/server.py "$port" &
server=$!
trap 'kill -- -$server' EXIT
[ -f target/aar/appcompat/classes.jar ] || mvn -q -B initialize
mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false \
    -Dcyriro.endpoint="http://127.0.0.1:$port/cyriro/" -Dcyriro.png="$PWD/target/cyriro-screen.png" |
    grep "Screen drawn to"
