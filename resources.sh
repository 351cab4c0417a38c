#!/usr/bin/env bash
# Build step, run by Maven after dependency:copy-dependencies put the AARs in target/aar.
# Unpacks each AAR, puts its classes beside the app's (androidx.test ones beside the tests'),
# then compiles the app's resources with the AARs' through aapt: R.java for the app and for
# every AAR package that reads R, and target/resources.ap_, the package Robolectric loads.
# Usage: resources.sh FRAMEWORK_RES_APK
set -euo pipefail
cd "$(dirname "$0")"
res=(-S src/main/res)
packages=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../$(basename "$aar")")
    case $(basename "$dir") in androidx.test.*) classes=target/test-classes ;; *) classes=target/classes ;; esac
    mkdir -p "$classes" && (cd "$classes" && jar xf "$OLDPWD/$dir/classes.jar")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
    fi
done
mkdir -p target/generated-sources/r target/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -I "$1" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J target/generated-sources/r -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
android_custom_package=com.example.cmgrading
EOF
