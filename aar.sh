#!/usr/bin/env bash
# Unpacks the AARs in target/aar to target/classes; aapt makes R and target/resources.ap_.
set -euo pipefail
res=() packages=()
mkdir -p target/classes target/generated-sources/r
for aar in target/aar/*.aar; do
	dir=${aar%.aar}
	mkdir -p "$dir" && (cd "$dir" && jar xf "../${aar##*/}")
	(cd target/classes && jar xf "../../$dir/classes.jar")
	[ -d "$dir/res" ] && res+=(-S "$dir/res")
	[ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
IFS=:
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
	-F target/resources.ap_ --extra-packages "${packages[*]}"
