#!/usr/bin/env bash
# The start: builds if needed, then runs the app in its host here (Robolectric) from SplashActivity against the
# server stand-in on 127.0.0.1, taking user actions one per line from standard input (see README).
set -e
cd "$(dirname "$0")"
if [ ! -f target/test-classes/com/dorvatra/code/Host.class ] || [ ! -f target/cp.txt ]; then
    mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >&2
fi
graphics=LEGACY
[ "$(uname -m)" = x86_64 ] && graphics=NATIVE
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -Drobolectric.graphicsMode=$graphics \
    -cp "target/test-classes:target/classes:$(cat target/cp.txt)" org.junit.runner.JUnitCore com.dorvatra.code.Host
