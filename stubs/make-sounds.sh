#!/usr/bin/env bash
# Stand-in for the recorded voice that heli.Mangija plays: writes ./sounds with one WAV for
# every letter pair "xy.wav" and doubled-letter triple "xxy.wav" over the Estonian alphabet,
# and the word-end copies "xy+.wav" and "xxy+.wav", each spoken by espeak-ng's Estonian voice.
# Run it once from the repo root: bash stubs/make-sounds.sh
set -e
tahed="a b d e f g h i j k l m n o p r s š z ž t u v õ ä ö ü"
mkdir -p sounds
for x in $tahed
do
	for y in $tahed
	do
		for nimi in "$x$y" "$x$x$y"
		do
			espeak-ng -v et -w "sounds/$nimi.wav" "$nimi"
			cp "sounds/$nimi.wav" "sounds/$nimi+.wav"
		done
	done
done
