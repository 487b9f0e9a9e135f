#!/usr/bin/env bash
# Build step run by maven-antrun-plugin (generate-sources): unpacks every AAR that
# maven-dependency-plugin copied to target/aars, puts their classes on the class path
# (target/classes), runs Debian's aapt over the app's and the AARs' resources to make the
# R classes and the resource APK, and writes Robolectric's test_config.properties.
set -euo pipefail
target="$1"
root="$(pwd)"
aars="$target/aars"; unpacked="$target/aar"; gen="$target/generated-sources/r"
classes="$target/classes"; assets="$root/src/main/assets"
mkdir -p "$unpacked" "$gen" "$classes" "$target/test-classes/com/android/tools"
resdirs=(); packages=()
for aar in "$aars"/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$unpacked/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
    done
    touch "$dir"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # androidx.core re-declares three enum attrs of support-compat; aapt rejects the copies.
    if [[ "$name" == androidx.core.core-* ]]; then
      python3 - "$dir/res/values/values.xml" <<'PY'
import re, sys
p = sys.argv[1]; s = open(p).read()
s = re.sub(r'<attr (?:format="[a-z|]+" )?name="(fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle)">.*?</attr>',
           r'<attr name="\1"/>', s, flags=re.S)
open(p, 'w').write(s)
PY
    fi
    resdirs+=("$dir/res")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
packages+=("com.brabelor.musiclib")
mkdir -p "$assets"
sargs=(-S "$root/src/main/res"); for d in "${resdirs[@]}"; do sargs+=(-S "$d"); done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk "${sargs[@]}" -A "$assets" \
  -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
