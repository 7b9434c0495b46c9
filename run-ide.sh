#!/bin/sh
# Launch the Eclipse IDE workbench (org.eclipse.ui.ide.workbench) with this plug-in installed,
# on a fresh workspace, from the exact bundle set Tycho resolved for the plug-in tests.
# Usage: ./run-ide.sh [workspace-dir [eclipse args, e.g. -vsconfig=DIR]]   (headless: xvfb-run -a ./run-ide.sh)
# Runs on $JAVA_HOME's java when set (Java 21 or newer, as the help UI needs), else on the java of PATH.
set -e
here=$(cd "$(dirname "$0")" && pwd)
ws=${1:-$(mktemp -d /tmp/ide-ws.XXXXXX)}
[ $# -gt 0 ] && shift
src=$here/target/work/configuration/config.ini
[ -f "$src" ] || "$here/mvnw" -B -q verify
cfg=$here/target/ide/configuration
rm -rf "$here/target/ide"; mkdir -p "$cfg"
# same bundles minus the test harness / test bundles
awk '/^osgi\.bundles=/ { n = split(substr($0, 14), b, ","); s = "";
       for (i = 1; i <= n; i++) if (b[i] !~ /surefire|junit|opentest4j|-test-/) s = s (s == "" ? "" : ",") b[i];
       print "osgi.bundles=" s; next }
     /^osgi\.(dev|install\.area)=/ { next }
     { print }' "$src" > "$cfg/config.ini"
launcher=$(tr ',' '\n' < "$cfg/config.ini" | sed -n 's/.*reference\\:file\\:\(.*org\.eclipse\.equinox\.launcher[^,]*\.jar\)$/\1/p' | head -1)
echo "workspace: $ws"
exec "${JAVA_HOME:+$JAVA_HOME/bin/}java" -jar "$launcher" -install "$here/target/ide" -configuration "$cfg" -data "$ws" \
  -application org.eclipse.ui.ide.workbench -consoleLog -clean "$@"
