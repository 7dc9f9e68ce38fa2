#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources). Usage: android-resources.sh <basedir> <build-dir>
# 1. unpack the AARs listed by dependency:build-classpath (target/aar/{main,test}-aars.txt):
#    classes.jar + libs/*.jar -> target/classes (main) / target/test-classes (test); the rest -> target/aar/{main,test}/NNN-name
# 2. rewrite the aapt2-only spellings in AAR resources that aapt v1 rejects
# 3. aapt v1 against API-29 framework-res.apk -> target/generated-sources/r/**/R.java + target/app-resources.ap_
# 4. compile those R classes once into target/classes (about 30 copies, 70 MB of source: javac and kotlinc need not redo them)
set -euo pipefail
basedir=$1 build=$2
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
for t in aapt unzip; do command -v $t >/dev/null || { echo "no $t: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f "$framework" ] || { echo "no $framework: apt-get install -y android-framework-res" >&2; exit 1; }
gen=$build/generated-sources/r apk=$build/app-resources.ap_ stamp=$build/aar/inputs.sha

# 0. skip when the AAR lists, app resources, manifest and this script are unchanged
inputs=$({ cat "$build"/aar/main-aars.txt "$build"/aar/test-aars.txt "$0" "$basedir/src/main/AndroidManifest.xml"
           find "$basedir/src/main/res" -type f -printf '%P %s %T@\n' | sort; } | sha1sum | cut -d' ' -f1)
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$inputs" ] && [ -f "$apk" ] && [ -d "$gen" ] && [ -d "$build/classes/androidx" ] && [ -f "$build/classes/com/cyvalia/queen/ai/R.class" ]; then
  echo "android resources up to date"; exit 0
fi
rm -f "$stamp"

# 1. unpack
unz() { unzip -qo "$@" || [ $? -eq 1 ]; }   # exit code 1 = warnings only
unpack() { # <list file> <unpack dir> <classes dir>
  local aar jar out i=0; local -a aars=()
  rm -rf "$2" && mkdir -p "$2" "$3"
  if [ -s "$1" ]; then IFS=: read -r -a aars < "$1" || true; fi
  for aar in "${aars[@]}"; do
    i=$((i + 1)); out=$2/$(printf '%03d' $i)-$(basename "$aar" .aar)   # NNN keeps Maven's class path order
    mkdir -p "$out" && unz "$aar" -d "$out"
    for jar in "$out/classes.jar" "$out"/libs/*.jar; do if [ -f "$jar" ]; then unz "$jar" -d "$3"; fi; done
  done
  echo "unpacked $i AARs from $(basename "$1")"
}
unpack "$build/aar/main-aars.txt" "$build/aar/main" "$build/classes"
unpack "$build/aar/test-aars.txt" "$build/aar/test" "$build/test-classes"

# 2. aapt2-only spellings:
#  <id name="x"/>                        -> <item type="id" name="x"/>   (aapt: "Found tag id where item is expected")
#  <attr name="android:x" format=".."/>  -> <attr name="android:x"/>    ("Attribute "android:x" has already been defined")
#  <dimen name="x">30%</dimen>           -> <item type="dimen" format="fraction">  ("Fraction types not allowed")
#  <attr name="android:lStar"/>          -> dropped (API 31; core >= 1.7); R gets ColorStateListItem_android_lStar = _lStar below
#  res/*-v31..v39/                       -> deleted (they name API-31+ framework resources, e.g. @android:color/system_*)
#  "@id/x" before x's "@+id/x"           -> "@+id/x"   ("No resource found that matches the given name")
find "$build/aar/main" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*"[[:space:]]+name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)"[[:space:]]+format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e 's#<attr name="android:lStar"[[:space:]]*/>##g'
find "$build/aar/main" -path '*/res/*' -type d -regex '.*-v3[1-9][^/]*' -prune -exec rm -rf {} +
find "$build/aar/main" -path '*/res/*' -not -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i 's#"@id/#"@+id/#g'

# 3. aapt. The first -S wins a clash: app first, then the AARs in class path order (dependents first).
res=(-S "$basedir/src/main/res") pkgs=()
for d in "$build"/aar/main/*/; do
  if [ -d "$d/res" ]; then res+=(-S "${d}res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"); fi
done
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$basedir/src/main/AndroidManifest.xml" "${res[@]}" \
  -I "$framework" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$gen" -F "$apk"
# core's code reads R.styleable.ColorStateListItem_android_lStar: point it at the app attribute lStar
find "$gen" -name R.java -print0 | xargs -0 sed -i -E 's#^( *)public static( final)? int ColorStateListItem_lStar ?= ?([0-9]+);#&\n\1public static\2 int ColorStateListItem_android_lStar = \3;#'
find "$gen" -name R.java > "$build/aar/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$build/classes" @"$build/aar/r-sources.txt"
echo "$inputs" > "$stamp"
echo "aapt: R.java for $(find "$gen" -name R.java | wc -l) packages; resources apk $apk"
