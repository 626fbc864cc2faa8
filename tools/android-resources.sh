#!/usr/bin/env bash
# Unpacks every AAR that Maven copied (target/aar: app, target/aar-test: tests), puts their classes
# on the class path, and runs Debian's aapt once to write R for com.torroza and every library package.
set -euo pipefail
target="$1"; framework="$2"
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$target/aar-x"
res=(); pkgs=()
for kind in aar aar-test; do
  out="$target/classes"; [ "$kind" = aar-test ] && out="$target/test-classes"
  for a in $(ls "$target/$kind"/*.aar 2>/dev/null | sort); do
    d="$target/aar-x/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then
      mkdir -p "$d"; unzip -q -o "$a" -x 'jni/*' -d "$d"
      [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
      for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
    fi
    [ "$kind" = aar ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
  done
done
extra=$(IFS=:; echo "${pkgs[*]}")
own=(-S src/main/res); [ -d stubs/res ] && own+=(-S stubs/res)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" -A src/main/assets \
  "${own[@]}" "${res[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
