#!/usr/bin/env bash
# Links src/main/res with aapt2, keeping every id that the committed R.java gives, and points
# Robolectric at the result through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")"
out=target
mkdir -p "$out/monitor" "$out/test-classes/com/android/tools"
awk '/public static final class/ { type = $5 }
     /public static final int [A-Za-z_0-9]+=0x7f/ { split($5, kv, "[=;]"); print "elmera.il:" type "/" kv[1] " = " kv[2] }' \
  src/main/java/elmera/il/R.java > "$out/stable-ids.txt"
rm -rf "$out/compiled-res"
aapt2 compile --dir src/main/res -o "$out/compiled-res.zip"
aapt2 link -o "$out/resources.ap_" --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --stable-ids "$out/stable-ids.txt" \
  "$out/compiled-res.zip"
(cd "$out/monitor" && jar xf ../aar/monitor.aar classes.jar)
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$out/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=elmera.il
PROPS
