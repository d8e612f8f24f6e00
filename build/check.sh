#!/bin/bash
# Helpers' compile check: build/check.sh NAME [--all | file ...]
# Copies the working tree to /tmp/check-NAME (its target/ kept between runs), takes the given files
# (paths under src/main/java) out of build/left-out.txt there (--all: leaves nothing out), compiles
# offline and prints the compiler's errors (also kept in /tmp/check-NAME/errors.txt).
name=$1; shift
root=$(cd "$(dirname "$0")/.." && pwd)
dir=/tmp/check-$name
mkdir -p "$dir"
rsync -a --delete --exclude /target --exclude /.git "$root/" "$dir/"
cd "$dir"
if [ "$1" = "--all" ]; then
  sed -n '/^# kept out by hand/,$p' build/left-out.txt > build/l.tmp
else
  cp build/left-out.txt build/l.tmp
  for f in "$@"; do grep -vxF "$f" build/l.tmp > build/l2.tmp; mv build/l2.tmp build/l.tmp; done
fi
mv build/l.tmp build/left-out.txt
MAVEN_OPTS="-Xmx4g" mvn -o -B compile > build.log 2>&1
rc=$?
grep -E '^\[ERROR\] /|^e: |^\[ERROR\] .*(error|ERROR)' build.log | grep -v 'Failed to execute goal\|To see the full\|Re-run Maven' > errors.txt
grep -E 'aapt|AndroidManifest|/res/' build.log | grep -i error | head -50 >> errors.txt
cat errors.txt
[ $rc = 0 ] && echo "check: BUILD OK" || echo "check: BUILD FAILED ($(wc -l < errors.txt) error lines; full log $dir/build.log)"
