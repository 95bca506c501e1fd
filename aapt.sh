# Unpacks each AAR into target/: its classes onto the classpath, its res/ into Debian's aapt,
# which makes R and the resource APK that Robolectric loads.
set -e
cd target
mkdir -p classes r
res= packages=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    unzip -qo "$aar" -d "$dir"
    unzip -qo "$dir/classes.jar" -d classes
    if [ -d "$dir/res" ]; then
        # aapt 10 doesn't know the <id name="..."/> tag
        grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g'
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${packages#:}" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J r -F resources.apk
