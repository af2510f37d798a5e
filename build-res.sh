#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that Maven copied, puts their classes on the class
# paths, builds the resource table and the R classes with Debian's aapt, and tells Robolectric where
# they are (test_config.properties).
set -euo pipefail
t=target
for kind in main test; do
  out=$t/classes; [ $kind = test ] && out=$t/test-classes
  mkdir -p $out
  for aar in $t/aar/$kind/*.aar; do
    d=${aar%.aar}; rm -rf $d; unzip -qo $aar -d $d
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
  done
done
# aapt v1 against framework-res (API 29): no android:lStar, and <id> written as <item type="id">
find $t/aar/main -path '*/res/*.xml' -print0 | xargs -0 sed -i -E \
  -e 's/ android:lStar="[^"]*"//' -e '/<attr name="android:lStar"\/>/d' \
  -e 's/<id name="([^"]*)" *\/>/<item type="id" name="\1"\/>/g'
res=(); pkgs=()
for d in $t/aar/main/*/; do
  [ -d ${d}res ] && res+=(-S ${d}res)
  pkgs+=($(grep -o 'package="[^"]*"' ${d}AndroidManifest.xml | cut -d'"' -f2))
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F $t/resources.ap_ -J $t/generated-sources/r
cat > $t/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.aistudio.walletsim.admin
EOT
