#!/bin/bash
# Helpers' compile check: build/check.sh NAME [--all | file ...]
# Copies the working tree to /tmp/check-NAME (its target/ kept between runs), takes the given files
# (paths under src/main/java) out of build/left-out.txt there (--all: leaves nothing out) and compiles
# offline. Other files that fail (new files included) are left out and the build is run again (up to
# 4 rounds), so that the errors of the given files show; those are printed (also /tmp/check-NAME/errors.txt).
name=$1; shift
root=$(cd "$(dirname "$0")/.." && pwd)
dir=/tmp/check-$name
mkdir -p "$dir"
rsync -a --delete --exclude /target --exclude /.git "$root/" "$dir/"
cd "$dir"
if [ "$1" = "--all" ]; then
  sed -n '/^# kept out by hand/,$p' build/left-out.txt > build/l.tmp; mv build/l.tmp build/left-out.txt
  MAVEN_OPTS="-Xmx4g" mvn -o -B compile > build.log 2>&1; rc=$?
  grep -E '^\[ERROR\] /|^e: ' build.log > errors.txt
else
  printf '%s\n' "$@" > named.txt
  grep -vxF -f named.txt build/left-out.txt > build/l.tmp; mv build/l.tmp build/left-out.txt
  for round in 1 2 3 4; do
    MAVEN_OPTS="-Xmx4g" mvn -o -B compile > build.log 2>&1; rc=$?
    grep -E '^\[ERROR\] /|^e: ' build.log > errors.txt
    [ $rc = 0 ] && break
    others=$(python3 - <<'PY'
import re
named=set(l.strip() for l in open('named.txt') if l.strip())
bad=set()
for l in open('errors.txt'):
    m=re.search(r'target/src/(\S+?\.(?:java|kt))',l)
    if m and m.group(1) not in named: bad.add(m.group(1))
print('\n'.join(sorted(bad)))
PY
)
    [ -z "$others" ] && break
    echo "check: round $round: leaving out $(echo "$others" | wc -l) other files with errors"
    echo "$others" >> build/left-out.txt
  done
fi
grep -E 'aapt|AndroidManifest|/res/' build.log | grep -i error | head -50 >> errors.txt
cat errors.txt
[ $rc = 0 ] && echo "check: BUILD OK" || echo "check: BUILD FAILED ($(wc -l < errors.txt) error lines; full log $dir/build.log)"
