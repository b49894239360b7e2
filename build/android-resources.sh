#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (classes onto the class paths, res/ for aapt) and runs
# Debian's aapt over the app's and the AARs' resources: R for the app, the sketch library and
# each AAR's package, and resources.ap_ for Robolectric.
set -euo pipefail
out=${1:-target}
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.elvalia.funart
packages=com.elvalia.imagesketchlib

unpack() { # aar-dir classes-dir
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir="$out/aar/$name"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2" >&2; fi
    done
    echo "$dir"
  done
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
  find "$2" -name module-info.class -delete
}

rm -rf "$out/aar"
main_dirs=$(unpack "$out/aars/main" "$out/classes")
for aar in "$out"/aars/test/*.aar; do # test-only AARs (e.g. Robolectric's androidx.test)
  [ -e "$out/aars/main/$(basename "$aar")" ] && rm "$aar"
done
unpack "$out/aars/test" "$out/test-classes" > /dev/null

res_args=(-S src/main/res)
res_dirs=(src/main/res)
for dir in $main_dirs; do
  [ -d "$dir/res" ] || continue
  # aapt v1 reads neither <id name=".."/> nor format on a redeclared android: attr.
  find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
    -e 's#<id name="([^"]+)" */>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  res_args+=(-S "$dir/res")
  res_dirs+=("$dir/res")
  if [ -f "$dir/R.txt" ]; then
    packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  fi
done

# aapt v1 resolves @id/x only after some @+id/x: every id used anywhere is declared up front.
mkdir -p "$out/ids/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  { grep -rhoE '@\+?id/[A-Za-z0-9_]+' "${res_dirs[@]}" || true; } | sed -E 's#@\+?id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$out/ids/values/ids.xml"
res_args+=(-S "$out/ids")

mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" -I "$framework" \
  -J "$out/generated-sources/r" --custom-package "$app_package" \
  --extra-packages "$packages" -F "$out/resources.ap_"
