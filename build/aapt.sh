#!/usr/bin/env bash
# Links src/main/res with every unpacked AAR's res/ by Debian's aapt: R for the app and for each
# library package, the resource apk that Robolectric reads, and Robolectric's test_config.properties.
# Maven puts no AAR on a class path, so each AAR's classes.jar is unzipped into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target; gen=$t/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res); pkgs=()
for aar in $t/aars/*/; do
    (cd "$aar" && unzip -qo ./*.aar)
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $t/classes
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
done
# core 1.9.0 names android:lStar (API 31), which the API 29 framework-res can't resolve: link
# without it, and let core's inflater read its own lStar attribute in its place.
sed -i '/<attr name="android:lStar"\/>/d' $t/aars/core/res/values/values.xml
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" --auto-add-overlay \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$t/resources.apk"
sed -i 's/\(public static final int ColorStateListItem_lStar = \)\([0-9]*\);/&\n        public static final int ColorStateListItem_android_lStar = \2;/' $gen/androidx/core/R.java
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$t/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.syrato.museumibeacon
PROPS
