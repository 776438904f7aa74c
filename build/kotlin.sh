#!/usr/bin/env bash
# Build step (compile phase, before javac): compiles the .kt files of src/main/java and the stand-ins'
# .kt files with the Kotlin compiler, seeing every Java source;
# then puts their classes with the others for javac and the tests.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="$1"; classpath="$2"
mapfile -t sources < <(find "$root/src/main/java" "$root/stubs/android" -name '*.kt' | sort)
[ "${#sources[@]}" -eq 0 ] && exit 0
out="$target/kotlin-classes"
# Built again only when a .kt file or R changed (a clean build always builds them).
sum=$(cat "${sources[@]}" "$target/.r-sum" 2>/dev/null | md5sum)
if [ -d "$out" ] && [ "$(cat "$target/.kt-sum" 2>/dev/null)" = "$sum" ]; then cp -r "$out/." "$target/classes/"; exit 0; fi
rm -rf "$out"; mkdir -p "$out"
compiler=$(ls "$target"/kotlin-compiler/*.jar | paste -sd: -)
java -Xmx3g -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -Xnullability-annotations=@android.annotation:warn \
  -jvm-target 17 -module-name crickslab -cp "$classpath" -d "$out" \
  "-Xjava-source-roots=$root/src/main/java,$root/stubs/android,$target/generated-sources/r" "${sources[@]}"
cp -r "$out/." "$target/classes/"
echo "$sum" > "$target/.kt-sum"
