#!/bin/sh
# Called by exec-maven-plugin in generate-sources (cwd = project basedir), right after
# maven-dependency-plugin copied every (transitive) .aar to target/aars/ (compile scope) and
# target/test-aars/ (test scope: robolectric's androidx.test:monitor + espresso-idling-resource).
#  1. explode each aar; its classes.jar (+ libs/*.jar) is unzipped into target/classes resp.
#     target/test-classes, which javac, testCompile and surefire already have on their classpath.
#  2. aapt v1: app res + every aar res -> R.java for the app AND each library package, plus a
#     resource APK (resources.arsc + compiled xml + assets) that Robolectric loads.
#  3. com/android/tools/test_config.properties (Robolectric's "build system API").
set -eu
T=target
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/aapt"

explode() { # $1 = dir with *.aar, $2 = classes output dir
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$a" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
explode "$T/aars" "$T/classes"
explode "$T/test-aars" "$T/test-classes"

# One -S per aar res dir. The app's res is the first -S, so it wins over library resources.
RES_ARGS=""
for r in "$T"/aars/*/res; do
  if [ -d "$r" ]; then RES_ARGS="$RES_ARGS -S $r"; fi
done
# An R class for every library whose R.txt is non-empty (its classes reference <its package>.R).
PKGS=$(for d in "$T"/aars/*/; do
         if [ -s "$d/R.txt" ]; then sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"; fi
       done | sort -u | paste -sd: -)

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res $RES_ARGS \
  -A src/main/assets \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$PKGS" \
  -J "$T/generated-sources/aapt" \
  -F "$T/resources.ap_"

# Robolectric 4.18.1 (DefaultManifestFactory) reads exactly these three keys. Assets are served
# from the resource APK (aapt -A above); there is no separate assets/res-dir key any more.
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=in.brivanex.yondoofree
PROPS
