#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar, puts their classes on the
# class path, compiles the resources with Debian's aapt into target/resources.ap_ and R classes
# under $1, and writes the test config through which Robolectric finds them.
set -euo pipefail
gen=$1 target=target
rm -rf "$gen" "$target/aar/x" "$target/resources.ap_" && mkdir -p "$gen" "$target/aar/x" "$target/classes" "$target/test-classes/com/android/tools"
res=() pkgs=()
for aar in "$target"/aar/*.aar; do
  dir="$target/aar/x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  out="$target/classes"
  case "$aar" in *monitor-*) out="$target/test-classes" ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
find "$target/aar/x" -path '*/res/*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
# android:lStar (API 31) is missing from Debian's framework-res: a one-attribute overlay supplies it.
lstar="$target/aar/x/lstar"
mkdir -p "$lstar/res/values"
echo '<manifest package="android"/>' > "$lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > "$lstar/res/values/values.xml"
framework=/usr/share/android-framework-res/framework-res.apk
aapt package -f -x -M "$lstar/AndroidManifest.xml" -S "$lstar/res" -I "$framework" -F "$lstar/lstar.apk" 2>&1 | grep -v 'ResourceType W' || true
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  -I "$framework" -I "$lstar/lstar.apk" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" 2>&1 | grep -v 'ResourceType W' || true
[ -f "$target/resources.ap_" ]
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=com.android.hpeggs
PROPS
