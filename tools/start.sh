#!/bin/bash
# The start: builds the app and its tests, then runs AppStart (the app under Robolectric, with the server
# replacement) in a plain JVM. Argument: a steps file, "-" for standard input, or nothing.
set -e
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/test.cp < /dev/null
exec java -Drobolectric.usePreinstrumentedJars=false -Dfile.encoding=UTF-8 \
  -cp "target/test-classes:target/classes:$(cat target/test.cp)" com.ixvarix.qspapp.start.AppStart "$@"
