#!/usr/bin/env bash
# Builds the Android side that Maven can't: unpacks the AARs in target/aars (their classes.jar and libs/*.jar into
# target/classes, their res compiled), then compiles src/main/res and links everything against Debian's
# framework-res.apk into target/res/resources.ap_ and the R classes in target/generated-sources/r.
# The ids of the hand-written com/minolin/core/R.java are pinned with --stable-ids.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/aars $T/res $T/generated-sources/r
rm -rf $T/generated-sources/r/*
overlays=()
packages=(com.netease.nim.uikit res)
for aar in $T/aars/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $T/classes -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d $T/classes -x 'META-INF/*'; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt2 compile --dir "$dir/res" -o "$dir.res.zip"
    fi
  fi
  [ -f "$dir.res.zip" ] && overlays+=(-R "$dir.res.zip")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] && packages+=("$pkg")
done

# --stable-ids: every id of com/minolin/core/R.java (styleables are indexes, not ids)
awk '/static final class /{t=$5} /public static final int [A-Za-z_0-9]+ = 0x7f/ && t!="styleable" {
  gsub(/;/,"",$7); print "com.minolin.live:" t "/" $5 " = " $7 }' src/main/java/com/minolin/core/R.java > $T/res/stable-ids.txt

aapt2 compile --dir src/main/res -o $T/res/app.zip
aapt2 link -o $T/res/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
  -A src/main/assets --java $T/generated-sources/r --auto-add-overlay --stable-ids $T/res/stable-ids.txt \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" "${overlays[@]}" $T/res/app.zip
