#!/usr/bin/env bash
# Build step (generate-sources): puts the unpacked AARs' classes on the class paths, links the app's and
# the AARs' resources with Debian's aapt (R for every package, the resources file Robolectric loads).
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target="${1:-$root/target}"
aars="$target/aar"
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# 0. AARs still built on the old support library go through the Jetifier first, as Android's build does.
for name in library-2.4.1.1; do
  aar="$aars/$name.aar"
  if [ -f "$aar" ] && [ ! -e "$aar.jetified" ]; then
    java -cp "$(ls "$target"/jetifier/*.jar | paste -sd: -)" "$root/build/Jetify.java" "$aar" "$aar.tmp"
    mv "$aar.tmp" "$aar"; touch "$aar.jetified"; rm -f "$target/classes/.aar-classes-aar"
  fi
done

# 1. Each AAR unpacked beside itself; classes.jar and libs/*.jar into target/classes (main) and
#    target/test-aar-classes (test).
unpack_classes() { # $1 folder of .aar files, $2 destination
  mkdir -p "$2"
  local stamp="$2/.aar-classes-$(basename "$1")"
  local list; list=$(cd "$1" && ls *.aar 2>/dev/null)
  [ -e "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && return 0
  for aar in "$1"/*.aar; do
    local dir="${aar%.aar}"
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    # aapt (v1) knows ids only as <item type="id">, not the newer <id> tag.
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qqo "$jar" -d "$2"
    done
  done
  echo "$list" > "$stamp"
}
unpack_classes "$aars" "$target/classes"
[ -d "$target/test-aar" ] && unpack_classes "$target/test-aar" "$target/test-aar-classes"

# 2. aapt: the app's resources over the AARs' resources.
res_args=(); packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
gen="$target/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
asset_args=(); [ -d "$root/src/main/assets" ] && asset_args=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  "${asset_args[@]}" --extra-packages "$extra" -I "$framework" -F "$target/resources.ap_"

# javac here builds only the sources that changed, and R's values are inlined where they are used: when
# R changes, the compiled classes are dropped so that all are built again.
sum=$(find "$gen" -name R.java | sort | xargs cat | md5sum)
if [ "$(cat "$target/.r-sum" 2>/dev/null)" != "$sum" ]; then
  rm -rf "$target/classes" "$target/test-classes"
  unpack_classes "$aars" "$target/classes"
  echo "$sum" > "$target/.r-sum"
fi

# 3. Robolectric reads the binary resources through this file on the test class path.
config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=com.drareren.crickslab
PROPS

# 4. javac's -sourcepath (see the pom): an empty folder, so that the pom's excludes hold.
mkdir -p "$target/empty-sourcepath"
