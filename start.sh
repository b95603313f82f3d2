#!/usr/bin/env bash
# Starts the API stand-in (stubs/server) and then the app's launcher activity in its host,
# Robolectric; prints the screen's visible texts, writes target/start-screen-<Activity>.png,
# stops the server.
#   ./start.sh                          the first screen (sign-in on a fresh clone)
#   ./start.sh EMAIL SENHA              signs in, then shows the next screen
#   ./start.sh EMAIL SENHA NOME         registers, then shows the next screen
set -euo pipefail
cd "$(dirname "$0")"
{ command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ]; } || { apt-get update && apt-get install -y aapt android-framework-res; }
node stubs/server/server.js stubs/server/catalog.json 8085 &
server=$!
trap 'kill $server' EXIT
sleep 1
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dtelecine.email="${1:-}" -Dtelecine.senha="${2:-}" -Dtelecine.nome="${3:-}"
