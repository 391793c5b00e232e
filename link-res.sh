#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes into target/classes) and the test-only
# ones of target/aar-test (classes into target/test-classes), then links the app's resources with
# theirs through Debian's aapt: R.java for com.valmerix and each library package into target/gen,
# and target/app.ap_ that Robolectric reads.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/target"
rm -rf aar-x gen; mkdir -p aar-x gen classes test-classes/com/android/tools
res=(); pkgs=()
for f in aar-test/*.aar; do
  [ -e "aar/${f#aar-test/}" ] && continue
  unzip -p "$f" classes.jar > aar-x/t.jar; unzip -qo aar-x/t.jar -d test-classes
done
for f in aar/*.aar; do
  d=aar-x/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
  if [ -d "$d/res" ]; then
    # aapt2-only idioms that aapt v1 does not read
    find "$d/res" -name '*.xml' -exec sed -i -E -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=(); [ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J gen "${extra[@]}" -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/app.ap_
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_custom_package=com.valmerix
P
