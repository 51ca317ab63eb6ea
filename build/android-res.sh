#!/bin/bash
# Called by exec-maven-plugin in generate-sources: $1 = module basedir, $2 = target dir.
# Unpacks the AARs, makes R.java and the resource apk with Debian's aapt, and tells Robolectric
# where the manifest and the resource apk are.
set -euo pipefail
B=$1; T=$2
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res unzip" >&2; exit 1; }

# AAR classes.jar + libs/*.jar -> class output dirs (javac and surefire put these dirs on the class path)
unjar() { local src=$1 dst=$2; mkdir -p "$dst"
  for a in "$src"/*.aar; do [ -f "$a" ] || continue; d="${a%.aar}"
    rm -rf "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dst"; done; done; true; }
[ -d "$T/aar/main" ] && unjar "$T/aar/main" "$T/classes"
[ -d "$T/aar/test" ] && unjar "$T/aar/test" "$T/test-classes"

# aapt v1 reads framework-res of API 29: newer library resources are brought down to what it knows
# (aapt2-era <id name/> tags, the API 31 attribute lStar), only in the unpacked copies.
for d in "$T"/aar/main/*/res; do
  [ -d "$d" ] || continue
  { grep -rlE '<id name=|lStar' "$d" || true; } | while read -r f; do
    sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]*)">\s*</id>#<item type="id" name="\1"/>#g; /(android|app):lStar/d; /<attr name="lStar"/d' "$f"
  done
done

# resources: app res first (wins), then every AAR's res as overlay; an R class for every AAR package
RES=(-S "$B/src/main/res"); PKGS=()
# The support library's resources are the same ones that the androidx copies declare again, and aapt v1
# refuses a second declaration; its R classes still come from the one merged table.
for a in "$T"/aar/main/*.aar; do d="${a%.aar}"
  case "$d" in */com.android.support.*) ;; *) [ -d "$d/res" ] && RES+=(-S "$d/res");; esac
  PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
ASSETS=(); [ -d "$B/src/main/assets" ] && ASSETS=(-A "$B/src/main/assets")
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" "${RES[@]}" "${ASSETS[@]}" -I "$FW" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}" | tr -s ':' | sed 's/^://; s/:$//')" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
P

# copy-dependencies deletes no AAR that the pom no longer names: the next build copies the current set again.
rm -rf "$T/aar"
