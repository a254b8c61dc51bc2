#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# copied every AAR to target/aar. Needs bash, unzip, aapt and android-framework-res (Debian).
#  1. unzips each target/aar/X.aar into target/aar/X/, and its classes.jar + libs/*.jar into
#     target/classes, so javac and surefire see them (test-scope AARs such as androidx.test:monitor too);
#  2. one aapt call: src/main/res (+ stubs/res) + every AAR's res + src/main/assets
#     -> target/resources.ap_ for Robolectric, and R.java for the app and for every AAR package
#     (same ids everywhere) -> target/generated-sources/r;
#  3. writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
set -eu
cd "$(dirname "$0")"
T=$PWD/target
res=(-S src/main/res)
[ -d stubs/res ] && res+=(-S stubs/res)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
pkgs=()
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for aar in "$T"/aar/*.aar; do
  d=${aar%.aar}
  rm -rf "$d"
  unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$d/res" ]; then
    # aapt v1 does not know the <id name=".."/> shorthand that newer AARs use
    grep -rlZ '<id ' "$d/res" | xargs -0r sed -i 's#<id #<item type="id" #g; s#</id>#</item>#g'
    res+=(-S "$d/res")
  fi
  # an R class for every AAR that has resource symbols (R.txt), as the Android Gradle plugin does
  if [ -s "$d/R.txt" ]; then pkgs+=("$(pkg "$d/AndroidManifest.xml")"); fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg src/main/AndroidManifest.xml)
PROPS
