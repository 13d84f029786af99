#!/bin/bash
# Unpacks the AARs that Maven copied into target/aars (and target/test-aars) into the class
# output folders, then runs Debian's aapt over the app's resources and the AARs' resources to
# write the R classes and target/resources.ap_ that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/aapt
RES=(-S src/main/res)
ASSETS=()
PACKAGES=()
unpack() { # aar, class output folder
    local dir=$T/aar/$(basename "$1" .aar) jar
    rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then RES+=(-S "$dir/res"); fi
    if [ -n "$(ls -A "$dir/assets" 2>/dev/null)" ]; then ASSETS+=(-A "$dir/assets"); fi
    PACKAGES+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do
    if [ -f "$aar" ] && [ ! -f "$T/aars/$(basename "$aar")" ]; then unpack "$aar" $T/test-classes; fi
done
EXTRA=$(IFS=:; echo "${PACKAGES[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I $FRAMEWORK "${RES[@]}" "${ASSETS[@]}" \
    --extra-packages "$EXTRA" -J $T/generated-sources/aapt -F $T/resources.ap_
