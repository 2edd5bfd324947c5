#!/usr/bin/env bash
# Unpacks the AAR dependencies that Maven copied to target/aar (classes to the class paths) and runs Debian's
# aapt on the app's and the libraries' resources: R for every package, target/resources.ap_ for Robolectric.
set -e
T=target
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/classes" "$T/test-classes" "$T/generated-sources/r"
res=(); pkgs=()
for a in "$T"/aar/all/*.aar; do
  n=$(basename "$a" .aar); d="$T/aar-x/$n"
  unzip -qo "$a" -d "$d"
  out="$T/test-classes"; [ -f "$T/aar/main/$n.aar" ] && out="$T/classes"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 2>/dev/null
  done
  [ "$out" = "$T/classes" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)" */>#<item name="\1" type="id"/>#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk \
  -S src/main/res "${res[@]}" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
