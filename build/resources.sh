#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): puts each unpacked AAR's classes on the class path
# (target/classes), rewrites a copy of each AAR's res/ for Debian's aapt 1, links the app's and the
# libraries' resources into target/resources.ap_, generates every R class, and writes the file through
# which Robolectric finds the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/aar-res $T/generated-sources/r
packages=() ; resargs=()
for file in $T/aar-files/*.aar; do
  name=$(basename "$file" .aar); aar=$T/aar/$name
  [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $T/classes
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d $T/classes; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  out=$T/aar-res/$name
  rm -rf "$out"; cp -r "$aar/res" "$out"
  # Folders for API 30 and above name framework resources that framework-res.apk (API 29) lacks.
  find "$out" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
  find "$out" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
      s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
      s{<id name="([^"]+)"\s*>[^<]*</id>}{<item type="id" name="$1"/>}g;
      s{<dimen name="([^"]+)">([0-9.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
      s{\s*<attr name="android:lStar"\s*/>}{}g;
      s{\s*android:lStar="[^"]*"}{}g;
      s{(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)}{
        my ($o,$b,$c)=($1,$2,$3); my %seen;
        $b =~ s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
        $b =~ s{<attr format="[^"]*"\s+(name="android:)}{<attr $1}g;
        $b =~ s{\s*<attr name="([^"]+)"\s*/>}{ $seen{$1}++ ? "" : $& }ge;
        "$o$b$c" }gse;'
  find "$out" -path '*/layout*' -name '*.xml' -print0 | xargs -0 -r sed -i 's/"@id\//"@+id\//g'
  packages+=("$pkg"); resargs+=(-S "$out")
done
extra=$(IFS=:; echo "${packages[*]}")
# aapt 1 knows the attributes of framework-res.apk (API 29) alone: it links a copy without the newer ones.
sed 's/ android:enableOnBackInvokedCallback="[^"]*"//' src/main/AndroidManifest.xml > $T/AndroidManifest.xml
aapt package -f -m --auto-add-overlay -M $T/AndroidManifest.xml -S src/main/res -S stubs/res "${resargs[@]}" \
  --extra-packages "$extra" -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_
# AndroidX's colour-state-list inflater reads R.styleable.ColorStateListItem_android_lStar.
find $T/generated-sources/r -name R.java -print0 | xargs -0 -r perl -pi -e \
  's{^(\s*public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)}{$1\n        public static final int ColorStateListItem_android_lStar = $2;}'
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=src/main/AndroidManifest.xml
android_custom_package=com.daldato.screengrabber8
PROPS
