#!/bin/sh
# AARs: classes -> target/classes; res -> aapt -> R (target/r) + target/res.apk for Robolectric
set -e
cd "$(dirname "$0")/target"
S="-S ../src/main/res" P=""
for a in aar/*.aar; do
	d=${a%.aar}; rm -rf "$d"; unzip -qo "$a" -d "$d"
	for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d classes; done
	if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
		find "$d/res" -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' {} +
		S="$S -S $d/res" P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
	fi
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml $S \
	-I /usr/share/android-framework-res/framework-res.apk -J r -F res.apk --extra-packages "${P#:}"
