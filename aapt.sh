#!/usr/bin/env bash
# Run by Maven at generate-sources: unpacks the AARs copied to target/aar, puts their classes in
# target/classes, and makes R (target/generated-sources/r) and target/resources.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")"
res=() pkgs=()
for aar in target/aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
