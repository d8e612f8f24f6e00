#!/bin/bash
# Fast javac check with nothing left out: build/javac-check.sh NAME [--kotlin] [path-filter]
# Copies the working tree to /tmp/check-NAME like check.sh. The first run (or --kotlin, needed after Kotlin
# or resource changes) runs `mvn compile` there once with nothing left out, for aapt's R and Kotlin's classes;
# then javac (with Lombok) runs directly over every Java source, going on through attribution after errors,
# in seconds. Errors go to /tmp/check-NAME/javac-errors.txt; the lines under path-filter are printed.
name=$1; shift
kotlin=0; [ "$1" = "--kotlin" ] && { kotlin=1; shift; }
filter=${1:-}
root=$(cd "$(dirname "$0")/.." && pwd)
dir=/tmp/check-$name
mkdir -p "$dir"
rsync -a --delete --exclude /target --exclude /.git "$root/" "$dir/"
cd "$dir"
sed -n '/^# kept out by hand/,$p' build/left-out.txt > build/l.tmp; mv build/l.tmp build/left-out.txt
if [ $kotlin = 1 ] || [ ! -f target/kotlin-ok ]; then
  rm -f target/kotlin-ok
  MAVEN_OPTS="-Xmx4g" mvn -o -B compile > build.log 2>&1
  if grep -qE '^e: |\[ERROR\] /.*\.kt' build.log; then grep -E '^e: |\[ERROR\] /.*\.kt' build.log | sort -u; echo "javac-check: Kotlin fails"; exit 1; fi
  [ -f target/cp.txt ] || mvn -o -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt > /dev/null 2>&1
  touch target/kotlin-ok
fi
rsync -a --delete src/main/java/ target/src/
sed -n '/^# kept out by hand/,$p' build/left-out.txt | grep -v '^#' | sed 's#^#target/src/#' | xargs -r rm -f
{ find target/src -name '*.java'; find stubs -name '*.java' -not -path 'stubs/server/*'; find target/generated-sources -name '*.java'; } > target/javac-srcs.txt
rm -rf target/javac-out; mkdir -p target/javac-out
lombok=$(ls ~/.m2/repository/org/projectlombok/lombok/1.18.30/lombok-1.18.30.jar)
javac -d target/javac-out -cp "target/classes:$(cat target/cp.txt)" -processorpath "$lombok" -Xmaxerrs 100000 -nowarn \
  -encoding UTF-8 -XprintRounds -XDshould-stop.ifError=FLOW @target/javac-srcs.txt > javac.log 2>&1
grep -v -E '^Round [0-9]+:|^\s+(input files|annotations|last round):' javac.log > javac-errors.txt
grep -q '^Round 1:' javac.log || echo "javac-check: Lombok did NOT run (an error in the declarations stops annotation processing: fix the first-listed 'does not take parameters'-type error first)"
grep -E "^target/src/${filter}" javac-errors.txt -A3 | grep -v '^--$'
echo "javac-check: $(grep -c ': error:' javac-errors.txt) errors in all; $(grep -E "^target/src/${filter}[^:]*:[0-9]+: error" javac-errors.txt | wc -l) under '${filter}'"
