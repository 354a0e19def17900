#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the AARs that Maven copied into target/aar, puts their
# classes into target/classes, and has aapt make R (the app's package, each AAR's package and the packages
# whose R the code or a stub reads) and target/resources.ap_, which Robolectric loads.
set -e
cd "$(dirname "$0")"
base=$PWD/target
rm -rf "$base/aar-x" "$base/generated-sources/r"
mkdir -p "$base/aar-x" "$base/classes" "$base/generated-sources/r"
res=()
pkgs=(com.uuzuche.lib_zxing)
for a in "$base"/aar/*.aar; do
    d="$base/aar-x/$(basename "$a" .aar)"
    mkdir -p "$d"
    (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && (cd "$base/classes" && jar xf "$j")
    done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
rm -rf "$base/classes/META-INF"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$base/generated-sources/r" \
    -F "$base/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
