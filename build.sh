# Unpacks the AARs' classes into target/classes and links the app's and their resources with
# aapt: R for each package and the resource apk that Robolectric loads (test_config.properties).
set -e
cd target
mkdir -p r classes test-classes/com/android/tools
res= packages=
for a in aar/*.aar; do
  d=${a%.aar}; mkdir -p $d && (cd $d && jar xf ../$(basename $a))
  # Debian's aapt knows ids only as <item type="id">
  [ -d $d/res ] && find $d/res -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' {} +
  [ -d $d/res ] && res="$res -S $d/res"
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  [ -f $d/classes.jar ] && (cd classes && jar xf ../$d/classes.jar)
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages ${packages#:} -J r -F app.ap_
printf 'android_resource_apk=%s/app.ap_\nandroid_merged_manifest=%s/AndroidManifest.xml\n' "$PWD" "$(dirname "$PWD")/src/main" \
  > test-classes/com/android/tools/test_config.properties
