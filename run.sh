#!/usr/bin/env bash
# Starts an app as a phone would, under Robolectric: bash run.sh [--app sample] < commands.txt
# Builds first if there is no build yet (mvn -B test-compile); the launcher is src/test/java/.../phone/Phone.java.
set -euo pipefail
cd "$(dirname "$0")"
if [ ! -f target/test-classes/com/pelrevia/videomeeting/phone/Phone.class ]; then mvn -B -q test-compile; fi
if [ ! -f target/test-classpath.txt ]; then
  mvn -B -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt
fi
exec java -Drobolectric.usePreinstrumentedJars=false -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" \
  com.pelrevia.videomeeting.phone.Phone "$@"
