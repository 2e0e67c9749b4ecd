#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar and runs Debian's aapt: R.java into
# target/generated-sources/aapt, the resource package (with the assets) into target/app.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/aapt"
resources=(-S src/main/res)
packages=()
for kind in main test; do
	classes=$out/classes
	[ "$kind" = test ] && classes=$out/test-classes
	for aar in "$out/aar/$kind"/*.aar; do
		[ -e "$aar" ] || continue
		dir=$out/aar/$kind/$(basename "$aar" .aar)
		rm -rf "$dir" && mkdir -p "$dir"
		unzip -q -o "$aar" -d "$dir"
		[ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$classes"
		if [ "$kind" = main ]; then
			[ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resources+=(-S "$dir/res")
			packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
		fi
	done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
	-M src/main/AndroidManifest.xml "${resources[@]}" -A src/main/assets \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$out/generated-sources/aapt" -F "$out/app.ap_"
