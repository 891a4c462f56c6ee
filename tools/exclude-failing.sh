#!/bin/bash
# usage: tools/exclude-failing.sh MODULE_DIR [ARTIFACT_ID]
# Grows MODULE_DIR/compile-excludes.txt with every file that kotlinc or javac reports, until the module compiles.
set -u
cd "$(dirname "$0")/.."
m=$1; art=${2:-m$1}
mkdir -p target
for i in $(seq 1 30); do
  MAVEN_OPTS=${MAVEN_OPTS:--Xmx8g} mvn -B -q -o -pl ":$art" compile > "target/exclude-$m.log" 2>&1 && { echo "compiles after $i rounds"; break; }
  new=$( (grep -oE '^\[ERROR\] file://[^:]+' "target/exclude-$m.log"; grep -oE '^\[ERROR\] /[^:]+\.java' "target/exclude-$m.log") | sed 's|.*/filtered-src/||' | sort -u)
  [ -z "$new" ] && { echo "failed without file errors: see target/exclude-$m.log"; exit 1; }
  echo "$new" >> "$m/compile-excludes.txt"; sort -u "$m/compile-excludes.txt" -o "$m/compile-excludes.txt"
  echo "round $i: $(echo "$new" | wc -l) more files excluded ($(wc -l < "$m/compile-excludes.txt") in all)"
done
