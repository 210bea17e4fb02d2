#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run by maven-antrun-plugin at generate-sources:
# unpacks the AARs (classes onto target/aar-classes, res kept per library), copies the sources to
# compile (src/main/java less the not-yet-built list), links the resources with Debian's aapt into
# the resource apk and the R classes, and writes Robolectric's test_config.properties.
# Environment: PACKAGE, EXTRA_PACKAGES (colon-separated), NOT_YET_BUILT (paths under src/main/java).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: classes.jar and libs/*.jar onto one class folder (kotlin_module files kept), res per library.
if [ ! -f $T/aar/.done ] || [ -n "$(find $T/aars -newer $T/aar/.done -name '*.aar')" ]; then
  rm -rf $T/aar $T/aar-classes && mkdir -p $T/aar $T/aar-classes
  for f in $T/aars/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d $T/aar-classes -x 'META-INF/MANIFEST.MF'
    done
  done
  # Debian's aapt (Android 10) knows neither android:lStar nor <id name=> tags: edit the copies.
  find $T/aar/*/res -name '*.xml' -print0 | xargs -0 sed -i -E \
    -e 's/ android:lStar="[^"]*"//g' -e '/<attr name="android:lStar" ?\/>/d' \
    -e 's/<id name="([^"]*)" ?\/>/<item type="id" name="\1"\/>/g'
  touch $T/aar/.done
fi

# 2. The sources that are compiled.
rm -rf $T/built-src && mkdir -p $T/built-src
cp -r src/main/java/. $T/built-src/
for p in $NOT_YET_BUILT; do
  [ -e "src/main/java/$p" ] || { echo "not-yet-built list names a missing file: $p" >&2; exit 1; }
  rm -f "$T/built-src/$p"
done

# 3. Resources: resource apk and R classes.
res=(-S src/main/res)
for r in $T/aar/*/res; do [ -d "$r" ] && res+=(-S "$r"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r $T/r-symbols
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I $FRAMEWORK --custom-package "$PACKAGE" --extra-packages "$EXTRA_PACKAGES" \
  -J $T/generated-sources/r -F $T/app.ap_ --output-text-symbols $T/r-symbols

# 4. Robolectric's view of the app.
mkdir -p $T/robolectric-config/com/android/tools
cat > $T/robolectric-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=$PACKAGE
PROPS
