#!/usr/bin/env bash
# Android resource step for the Maven build; run by exec-maven-plugin at generate-sources, from the project dir.
# In:  target/aar/*.aar (copied there by maven-dependency-plugin), src/main/res, src/main/AndroidManifest.xml
# Out: target/classes/  <- every AAR's classes.jar (+ libs/*.jar), unpacked, so javac and the tests see them
#      target/generated-sources/r/  <- R.java for the app package, talsatro.tute.brisca, and each library package whose code reads its R
#      target/resources.ap_  <- compiled resources + manifest (+ src/main/assets), for Robolectric
set -eu
FW=/usr/share/android-framework-res/framework-res.apk   # API 29; aapt1 cannot read android-all
T=target OUT=target/generated-sources/r
[ -f $T/aapt.stamp ] && [ -z "$(find pom.xml aapt.sh src/main/AndroidManifest.xml src/main/res src/main/assets -newer $T/aapt.stamp 2>/dev/null)" ] && exit 0
S=() P=(talsatro.tute.brisca)   # added: second R package, imported by the four *_ViewBinding files
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf "$d"
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $T/classes; done   # emoji2 has libs/
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")
  unzip -p "$d/classes.jar" | grep -aq "${pkg//.//}/R\\$" && P+=("$pkg")
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  # aapt1 + API 29 framework cannot read some newer resource syntax; rewrite it (filter list in build.md)
  rm -rf "$d"/res/*-v[3-9][0-9]                      # API 30+ qualifiers: android:lStar, @android:color/system_*
  cat "$d"/res/values/*.xml 2>/dev/null | sed -n 's|.*<macro name="\([^"]*\)">\([^<]*\)</macro>.*|s#@macro/\1\\b#\2#g|p' > "$d/macro.sed"
  find "$d/res" -name '*.xml' -exec sed -i -f "$d/macro.sed" \
    -e '/<macro /d' \
    -e 's|<id name=|<item type="id" name=|' \
    -e 's|<attr format="[^"]*" name="android:|<attr name="android:|' \
    -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|' \
    -e 's|<dimen name="\([^"]*\)">\([^<]*%\)</dimen>|<item name="\1" type="dimen">\2</item>|' \
    -e 's|"@id/|"@+id/|g' {} +
done
A=(); [ -d src/main/assets ] && A=(-A src/main/assets)
rm -rf $OUT && mkdir -p $OUT
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml "${A[@]}" -S src/main/res "${S[@]}" \
  --extra-packages "$(IFS=:; echo "${P[*]}")" -J $OUT -F $T/resources.ap_
find $OUT -name R.java -exec sed -i '/^ *\/\*\*/,/\*\//d' {} +   # drop javadoc: 56 MB -> 12 MB of R.java
touch $T/aapt.stamp
