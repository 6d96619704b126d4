#!/bin/bash
# Links src/main/res into target/begreen.ap_ at the ids of R.java, for Robolectric's binary resources mode,
# and takes androidx.test:monitor's classes out of its AAR for the tests' class path.
# Usage: scripts/build-resources.sh <android-all jar> <androidx.test:monitor aar>
set -euo pipefail
android_all=$1 monitor_aar=$2
mkdir -p target/generated-res/values target/monitor

# aapt pins each id through a public.xml; a style's resource name has '.' where R has '_'.
awk '/static final class/ { type = $5 }
  /public static int/ {
    split($4, field, "="); name = field[1]; id = field[2] + 0
    if (type == "style") gsub("_", ".", name)
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", type, name, id
  }
  BEGIN { print "<resources>" } END { print "</resources>" }' \
  src/main/java/br/com/selvodex/begreen/R.java > target/generated-res/values/public.xml

aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S target/generated-res -S src/main/res \
  -I "$android_all" -F target/begreen.ap_

(cd target/monitor && jar xf "$monitor_aar" classes.jar)
