#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class paths and runs Debian's aapt
# over the app's resources and every AAR's, giving R classes and the resource package Robolectric loads.
set -euo pipefail
framework=$1
cd "$(dirname "$0")/.."
t=target
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r $t/r-all

tr ':' '\n' < $t/aars-runtime.txt | grep . > $t/aars-runtime.lst || true
tr ':' '\n' < $t/aars-test.txt | grep . > $t/aars-test.lst || true

# AARs: unpacked once per list of AARs.
if ! cmp -s $t/aars-test.lst $t/aar/done.lst; then
    rm -rf $t/aar && mkdir -p $t/aar
    while read -r aar; do
        name=$(basename "$aar" .aar)
        dest=$t/classes
        grep -qxF "$aar" $t/aars-runtime.lst || dest=$t/test-classes
        unzip -q -o "$aar" -d $t/aar/$name
        for jar in $t/aar/$name/classes.jar $t/aar/$name/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d $dest
        done
        # aapt v1 reads no newer syntax: rewrite the unpacked copies.
        if [ -d $t/aar/$name/res ]; then
            find $t/aar/$name/res -name '*.xml' -path '*/values*' -exec sed -i -E \
                -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
            find $t/aar/$name/res -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
        fi
    done < $t/aars-test.lst
    cp $t/aars-test.lst $t/aar/done.lst
    rm -f $t/resources.sum
fi

# aapt: only when the manifest, the resources or the AARs changed.
sum=$( (find src/main/res src/main/AndroidManifest.xml -type f -print0 | sort -z | xargs -0 sha1sum; cat $t/aars-runtime.lst) | sha1sum)
if [ "$sum" != "$(cat $t/resources.sum 2>/dev/null)" ]; then
    resdirs=() packages=()
    while read -r aar; do
        d=$t/aar/$(basename "$aar" .aar)
        [ -d $d/res ] && resdirs+=(-S $d/res)
        if [ -s $d/R.txt ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)")
        fi
    done < $t/aars-runtime.lst
    # androidx.databinding.library is the data-binding stand-in's R (its dataBinding tag id).
    packages+=(androidx.databinding.library)
    extra=$(IFS=:; echo "${packages[*]}")
    rm -rf $t/r-all && mkdir -p $t/r-all
    aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res \
        "${resdirs[@]}" -I "$framework" -J $t/r-all --extra-packages "$extra" -F $t/app.ap_
    # The app's R is compiled with the app; the libraries' R classes are compiled here, once.
    mkdir -p $t/generated-sources/r/com/gofastgo/android
    cmp -s $t/r-all/com/gofastgo/android/R.java $t/generated-sources/r/com/gofastgo/android/R.java ||
        cp $t/r-all/com/gofastgo/android/R.java $t/generated-sources/r/com/gofastgo/android/R.java
    find $t/r-all -name R.java ! -path '*/com/gofastgo/android/*' > $t/r-all/sources.lst
    javac -nowarn -d $t/classes @$t/r-all/sources.lst
    echo "$sum" > $t/resources.sum
fi
