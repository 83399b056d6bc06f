#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources): lays out target/build-src, the
# sources that are compiled: src/main/java and the stand-ins of stubs/java, less the files that
# the pom's excluded.sources names (paths under src/main/java, separated by white space).
set -euo pipefail
BASEDIR=${1:?basedir}
EXCLUDED=${2:-}
cd "$BASEDIR"
OUT=target/build-src
rm -rf "$OUT"
mkdir -p "$OUT"
cp -a src/main/java/. "$OUT"/
[ -d stubs/java ] && cp -a stubs/java/. "$OUT"/
n=0
for f in $EXCLUDED; do
  if [ -e "$OUT/$f" ]; then rm -rf "${OUT:?}/$f"; n=$((n + 1)); else echo "build-src.sh: excluded path not found: $f" >&2; fi
done
echo "build-src.sh: $(find "$OUT" -name '*.java' -o -name '*.kt' | wc -l) source files, $n excluded paths"
