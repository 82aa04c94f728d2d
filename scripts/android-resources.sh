#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the AARs' classes on the class paths and has Debian's aapt
# make the R classes and target/resources.ap_ (read by Robolectric) from src/main/res and the AARs' res.
set -eu
cd "$(dirname "$0")/.."
t=target
unpack() { # $1 folder of .aar files, $2 classes folder
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    [ -d "$d" ] && [ "$d" -nt "$aar" ] && continue
    rm -rf "$d"; unzip -qo "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$jar" ] || continue
      unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]
    done
  done
}
unpack $t/aar/main $t/classes
unpack $t/aar/test $t/test-classes

res=(-S src/main/res)
packages=com.melvetix:com.android.core.recyclerview
for d in $t/aar/main/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    case ":$packages:" in *":$p:"*) ;; *) packages="$packages:$p" ;; esac
  fi
done
rm -rf $t/generated-sources/r; mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
  -J $t/generated-sources/r -F $t/resources.ap_
# The sources already hold www.mw801.com.Manifest (the JPush permission).
find $t/generated-sources/r -name Manifest.java -delete
