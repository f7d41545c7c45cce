#!/usr/bin/env bash
# Counts the javac errors left when every source (src/main/java but the R$*.java files, stubs/, aapt's R)
# is compiled as one unit, as the finished app will be. Needs one `mvn -o compile` first (aapt's R, the
# unpacked AARs, the Kotlin classes). Prints errors per file, then the total.
# Usage: scripts/errors.sh [grep pattern for the files to show]
set -u
cd "$(dirname "$0")/.."
out=$(mktemp -d)
exec 9>target/prep.lock; flock -s 9
[ -s target/classpath.txt ] || mvn -q -o dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null
find src/main/java stubs target/generated-sources/aapt -name '*.java' ! -name 'R$*.java' > "$out/files"
javac -nowarn -Xmaxerrs 100000 -encoding UTF-8 -proc:none -d "$out/classes" \
  -cp "$(cat target/classpath.txt):target/classes" @"$out/files" > "$out/log" 2>&1
grep -E '^[^ ].*\.java:[0-9]+: error' "$out/log" | cut -d: -f1 | sort | uniq -c | sort -rn | grep -E "${1:-.}"
echo "total: $(grep -cE '\.java:[0-9]+: error' "$out/log")   (full log: $out/log)"
