#!/bin/sh
# Stand-in for the app's content server (frame tops, bottoms, previews, backgrounds, ads JSON),
# which can't be had: serves the plain placeholder files in stubs/content over HTTP at the address
# the setting server_url names, http://127.0.0.1:8765/.
exec python3 -m http.server 8765 --bind 127.0.0.1 --directory "$(dirname "$0")/content"
