#!/usr/bin/env bash
# Start command: builds the app, starts the stand-in server and runs the app from its launcher activity
# under Robolectric (src/test/java/host/StartRun.java), printing each screen and saving its PNG under
# target/screens/. Arguments are steps, e.g.  ./start.sh 'tap:Next' 'tap:Done' 'drawer:Settings' back
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    apt-get update -qq
    DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip
fi
steps=$(IFS=';'; echo "$*")
exec mvn -B -q test -Dtest=StartRun -Dsurefire.failIfNoSpecifiedTests=false "-Dsteps=$steps"
