#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Maven puts no AAR on a class path, so this unpacks each
# AAR that target/aars.txt lists: its classes go into target/classes, its res/ is compiled with aapt2.
# Then the app's res/ is compiled and everything is linked against the framework into target/app.ap_,
# with the R sources in target/generated-sources/r and the properties Robolectric reads to find them.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$base/target}
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/aars" "$target/res" "$target/classes" "$target/generated-sources/r" \
         "$target/test-classes/com/android/tools"

overlays=()
packages=()
IFS=: read -r -a aars < "$target/aars.txt" || true
# aars.txt lists consumers before their dependencies; overlays go dependencies first.
for ((i = ${#aars[@]} - 1; i >= 0; i--)); do
    aar=${aars[i]}
    name=$(basename "$aar" .aar)
    dir=$target/aars/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        [ -f "$target/res/$name.zip" ] || aapt2 compile --dir "$dir/res" -o "$target/res/$name.zip"
        overlays+=(-R "$target/res/$name.zip")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        # androidx.cardview.R is committed with its own numbers (pinned in res/values/public.xml).
        [ "$package" = androidx.cardview ] || packages+=("$package")
    fi
done

rm -f "$target/res/app.zip"
aapt2 compile --dir "$base/src/main/res" -o "$target/res/app.zip"

aapt2 link -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    "${overlays[@]}" -R "$target/res/app.zip" --auto-add-overlay --no-version-vectors \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    --java "$target/generated-sources/r" -o "$target/app.ap_" --output-text-symbols "$target/R.txt"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.misavik.getitdone
EOF
